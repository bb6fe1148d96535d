/*
 * Click listener for an article card that passes the entry's article and the tapped view to the
 * article listener.
 */
package clicks;

import android.view.View;

import feed.ArticleEntry;
import listeners.ArticleListener2;

/** A tapped article card opens its article (mode 10). */
public final class ArticleClickListener implements View.OnClickListener {
    public final ArticleListener2 listener;
    public final ArticleEntry entry;
    public final int mode;

    public ArticleClickListener(ArticleListener2 listener, ArticleEntry entry, int mode) {
        this.listener = listener;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The article is read from the entry at click time, so the entry's current article is the
        // one opened.
        listener.onArticleClick(entry.article, v);
    }
}
