package app.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date and number formats the hotspot notifications read their settings with. */
public final class DateFormats {
    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private DateFormats() {
    }

    /** The text as an int, or the default when it is missing or not a number. */
    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
