package articles;

import app.api.ArticleRequests;
import app.article2.Article;

/** Keeps a translated article in the shared cache under its language code, so a second request for it is not sent. */
public final class ArticleCacheWriter implements io.reactivex.functions.Consumer<Object> {
    public final String languageCode;
    public final int mode;

    public ArticleCacheWriter(String languageCode, int mode) {
        this.languageCode = languageCode;
        this.mode = mode;
    }

    @Override
    public void accept(Object article) {
        ArticleRequests.articleCache.add(new ArticleRequests.ArticleKey(languageCode, (Article) article));
    }
}
