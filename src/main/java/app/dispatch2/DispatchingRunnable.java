package app.dispatch2;

import android.view.View;

import app.article2.Article;
import app.reading.articlepopup.ArticlePopupMenu;

/** Work run later on a view or menu: kind picks the branch, and target and value must be its types. */
public final class DispatchingRunnable implements Runnable, app.menu.ArticleListItem.OnOptionSelectedListener {
    public final Object target;
    public final Object value;
    public final int kind;

    public DispatchingRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            // The text view item: the article opens in text view and the menu closes.
            ArticlePopupMenu menu = (ArticlePopupMenu) target;
            Article article = (Article) value;
            menu.config.openArticle(article.getId(), article.rank);
            menu.dismiss();
        } else {
            // The list got its new height; it is laid out again with it.
            ((View) target).requestLayout();
        }
    }

    /** A menu row was picked: it runs as run() does. */
    @Override
    public void onOptionSelected(int id) {
        run();
    }
}
