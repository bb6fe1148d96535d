package gs;

/** Kotlin's string equality under the name the files call. */
public final class StringUtils {

    private StringUtils() {
    }

    /** equals: both null, or the same text (ignoring case when asked). */
    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }
}
