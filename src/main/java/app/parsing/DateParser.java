package app.parsing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates the server sends as text, with or without a time part.
 */
public final class DateParser {
    private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private DateParser() {
    }

    /** The parsed date, or null when the text is missing or in none of the known forms. */
    public static Date parse(String text) {
        if (text == null) return null;
        for (String format : FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
