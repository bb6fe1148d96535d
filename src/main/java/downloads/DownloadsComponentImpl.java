/*
 * Fills the downloads graph with the ArticleViewInjector it is given at construction and returns
 * that object from parent().
 */
package downloads;

import app.core.locator.ArticleViewInjector;

public final class DownloadsComponentImpl implements DownloadsComponent {
    private final ArticleViewInjector parent;

    public DownloadsComponentImpl(ArticleViewInjector parent) {
        this.parent = parent;
    }

    @Override
    public ArticleViewInjector parent() {
        return parent;
    }
}
