package adapterevents;

import app.article2.Article;
import app.home.HomeFragment;
import collections.ui.HomeAdapter;

/** An article the home adapter reports changed is rebound in the home list (kind 5). */
public final class AdapterArticleConsumer implements io.reactivex.functions.Consumer<Article> {
    public final HomeFragment fragment;
    public final HomeAdapter adapter;
    public final int kind;

    public AdapterArticleConsumer(HomeFragment fragment, HomeAdapter adapter, int kind) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void accept(Article article) {
        fragment.refreshArticle(article);
    }
}
