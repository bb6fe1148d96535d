package gs;

import kotlin.jvm.functions.Function0;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** The first value of Regex.findAll: the regex's first match in the input from startIndex. */
public final class f implements Function0<MatchResult> {
    private final Regex regex;
    private final CharSequence input;
    private final int startIndex;

    public f(Regex regex, CharSequence input, int startIndex) {
        this.regex = regex;
        this.input = input;
        this.startIndex = startIndex;
    }

    @Override
    public MatchResult invoke() {
        return regex.find(input, startIndex);
    }
}
