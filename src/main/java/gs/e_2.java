package gs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Kotlin's Regex as the files name it. */
public final class e_2 {
    private final Pattern pattern;

    public e_2(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /** find: the first match at or after startIndex, or null. */
    public final c_2 a(CharSequence input, int startIndex) {
        Matcher matcher = pattern.matcher(input);
        return matcher.find(startIndex) ? new d_2(matcher) : null;
    }

    /** replace: every match replaced by replacement ('$' groups and '\' escapes as in Matcher). */
    public final String c(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }
}
