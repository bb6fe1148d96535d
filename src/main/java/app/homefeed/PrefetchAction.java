/*
 * An ArticleAction that also implements ArticleListener2, adding nothing beyond passing its
 * listener to the parent.
 */
package app.homefeed;

import kk.ArticleAction;
import listeners.ArticleListener;

public final class PrefetchAction extends ArticleAction implements listeners.ArticleListener2 {
    public PrefetchAction(ArticleListener listener) {
        super(listener);
    }
}
