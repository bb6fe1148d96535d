/*
 * Plain mutable holder for one issue's name, version, size, date and page count.
 */
package app.model.newspaper;

import java.util.Date;

public final class IssueSummary {

    public String name;
    public int version;
    public long sizeBytes;
    public Date date;
    public int pageCount;

    public IssueSummary() {
    }
}
