/*
 * Mutable record of a key, a version, a list of string values and a timestamp.
 */
package app.model.newspaper;

import java.util.ArrayList;
import java.util.List;

public final class CacheRecord {
    public String key;
    public int version;
    public List<String> values = new ArrayList<>();
    public long timestamp;
}
