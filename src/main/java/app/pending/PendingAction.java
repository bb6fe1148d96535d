package app.pending;

import app.article2.Article;
import app.options.ArticleOptions;
import app.reading.articlepopup.ArticlePopupMenu;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A collection edit the article menu queued until the user signs in; running it opens the
 * editor again, this time without asking for sign-in.
 */
public final class PendingAction implements Callable<Object> {
    public final ArticlePopupMenu menu;
    public final Article article;
    public final Set<Integer> ids;
    public final ArticleOptions options;
    public final int kind;

    public PendingAction(ArticlePopupMenu menu, Article article, Set<Integer> ids, ArticleOptions options, int kind) {
        this.menu = menu;
        this.article = article;
        this.ids = ids;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public Object call() {
        menu.openCollectionEditor(article, ids, options, false);
        return kotlin.Unit.INSTANCE;
    }
}
