package lk;

import com.evsanor.pressreader.android.core.layout.ArticleSource;

/** A page set row's request to be shown as coming from a source. */
public final class ArticleRequest {
    public final ArticleSource source;

    public ArticleRequest(ArticleSource source) {
        this.source = source;
    }
}
