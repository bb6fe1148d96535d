/*
 * Kotlin one-argument function that unwraps an article entry into its article. It casts without
 * checking, so it must only run on items the article filter has kept.
 */
package app.hub2;

import feed.ArticleEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ArticleItemMapper extends Lambda implements Function1 {
    
    public static final ArticleItemMapper MAPPER = new ArticleItemMapper();
    
    public ArticleItemMapper() {
        super(1);
    }
    
    @Override
    public final Object invoke(Object it) {
        ArticleEntry entry = (ArticleEntry) it;
        return entry.article;
    }
}
