package errors;

import app.article2.Article;
import app.home.HomeFragment;

/** A failed article request is logged, and the article opens with what is already loaded (kind 6). */
public final class ArticleErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final HomeFragment fragment;
    public final Article article;
    public final int kind;

    public ArticleErrorConsumer(HomeFragment fragment, Article article, int kind) {
        this.fragment = fragment;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a.d(error);
        fragment.openArticle(article);
    }
}
