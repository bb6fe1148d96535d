package gs;

import kotlin.text.StringsKt;

/** Kotlin's string functions under the short names the files call, handed on to StringsKt. */
public final class p_2 {

    private p_2() {
    }

    /** equals: both null, or the same text (ignoring case when asked). */
    public static boolean R0(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** isNullOrBlank: null, empty or only whitespace. */
    public static boolean S0(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /** replace: every occurrence of oldValue replaced by newValue. */
    public static String W0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** startsWith the prefix (ignoring case when asked). */
    public static boolean Y0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
