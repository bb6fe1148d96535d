package gs;

import java.util.regex.Matcher;

/** Kotlin's MatcherMatchResult: a match, with the matcher standing on it in a. */
public final class d_2 implements c_2 {
    public final Matcher a;

    public d_2(Matcher matcher) {
        this.a = matcher;
    }
}
