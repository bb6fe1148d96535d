package account;

import app.core.locator.ArticleViewInjector;

/** Collects what the account graph is built from. */
public final class AccountComponentBuilder {
    public ArticleViewInjector parent;
}
