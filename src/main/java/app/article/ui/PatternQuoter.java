/*
 * Function that quotes a string with Pattern.quote, so search keywords joined into one regex match
 * literally even when they contain characters such as dots or brackets. A single shared instance
 * is used.
 */
package app.article.ui;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PatternQuoter extends Lambda implements Function1 {
    public static final PatternQuoter INSTANCE = new PatternQuoter();

    public PatternQuoter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        String quote = Pattern.quote(str);
        Intrinsics.checkNotNullExpressionValue(quote, "quote(literal)");
        return quote;
    }
}
