package cart;

import app.core.locator.ArticleViewInjector;

/** Collects what the cart graph is built from. */
public final class CartComponentBuilder {
    public ArticleViewInjector parent;
}
