package app.text;

/** String comparison helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Equality of two strings, ignoring case when asked; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        if (a == null) return b == null;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
