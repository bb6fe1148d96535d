package cloud;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Issues kept on the server for the user; keyed by cid and issue date. */
public final class CloudIssueStore {

    /** The date part of an issue key, e.g. 20240131. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private CloudIssueStore() {
    }
}
