package gs;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** The next value of Regex.findAll: the match after the given one. */
public final class g_2 implements Function1<MatchResult, MatchResult> {
    public static final g_2 b = new g_2();

    private g_2() {
    }

    @Override
    public MatchResult invoke(MatchResult match) {
        return match.next();
    }
}
