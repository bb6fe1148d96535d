package gs;

/** Kotlin's string functions under the name one file calls. */
public final class StringsKt {

    private StringsKt() {
    }

    /** contains other (ignoring case when asked). */
    public static boolean Z0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** substringAfter: the text after the first delimiter, or missing when there is none. */
    public static String v1(String text, String delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missing);
    }
}
