package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats of the server's data. */
public final class DateFormats {

    /** Issue dates, e.g. 20240131. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private DateFormats() {
    }
}
