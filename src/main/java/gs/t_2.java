package gs;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's char-sequence functions under the short names the files call, handed on to StringsKt. */
public final class t_2 {

    private t_2() {
    }

    /** contains other (ignoring case when asked). */
    public static boolean Z0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains the char. */
    public static boolean a1(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** indexOf other from startIndex, or -1. */
    public static int c1(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    /** indexOf with defaults: bit 2 of mask leaves startIndex at 0, bit 4 leaves ignoreCase false. */
    public static int f1(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** padStart with '0' to length. */
    public static String k1(String text, int length) {
        return StringsKt.padStart(text, length, '0');
    }

    /** removePrefix: the text without the prefix when it starts with it. */
    public static String n1(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** split on any of the chars. */
    public static List<String> r1(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** split on any of the strings; bit 4 of mask leaves limit at 0 (no limit). */
    public static List<String> s1(CharSequence text, String[] delimiters, int limit, int mask) {
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** substringAfterLast: the text after the last delimiter, or the whole text when there is none. */
    public static String x1(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }
}
