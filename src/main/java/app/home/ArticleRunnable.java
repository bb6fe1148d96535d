/*
 * RxJava Action that, when run, asks the captured HomeFragment to open the captured article; it
 * holds no other state.
 */
package app.home;

import app.article2.Article;

public final class ArticleRunnable implements io.reactivex.functions.Action {
    public final HomeFragment fragment;
    public final Article article;

    public ArticleRunnable(HomeFragment fragment, Article article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public final void run() {
        fragment.openArticle(article);
    }
}
