/*
 * Kotlin one-argument predicate that keeps only article feed entries. The search loader uses it
 * before the mapper so that only articles reach the cast.
 */
package app.hub2;

import feed.ArticleEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ArticleItemFilter extends Lambda implements Function1 {
    
    public static final ArticleItemFilter FILTER = new ArticleItemFilter();
    
    public ArticleItemFilter() {
        super(1);
    }
    
    @Override
    public final Object invoke(Object it) {
        // Any other item type, and null, yield false.
        return it instanceof ArticleEntry;
    }
}
