/*
 * Static map that stores a Radio under the key "radio". getRadio returns null until something is
 * stored there.
 */
package media;

import java.util.LinkedHashMap;

public final class RadioRegistry {
    public static final LinkedHashMap registry = new LinkedHashMap<>();
    public static final RadioRegistry INSTANCE = new RadioRegistry();

    public final Radio getRadio() {
        return (Radio) registry.get("radio");
    }
}
