package cart;

import app.core.locator.ArticleViewInjector;

/**
 * Implements the cart graph by handing back the app-level injector it was built with; it holds
 * nothing else.
 */
public final class CartComponentImpl implements CartComponent {
    private final ArticleViewInjector parent;

    public CartComponentImpl(ArticleViewInjector parent) {
        this.parent = parent;
    }

    @Override
    public ArticleViewInjector parent() {
        return parent;
    }
}
