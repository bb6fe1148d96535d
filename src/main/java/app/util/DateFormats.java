package app.util;

/**
 * Number parsing for values read from server attributes.
 */
public final class DateFormats {
    private DateFormats() {
    }

    /** The value parsed in the radix, or the default when it is missing or not a number. */
    public static int parse(String value, int radix, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
