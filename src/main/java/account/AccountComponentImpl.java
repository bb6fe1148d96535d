/*
 * Implements the account graph by keeping the app graph it was built on and returning it from
 * parent().
 */
package account;

import app.core.locator.ArticleViewInjector;

public final class AccountComponentImpl implements AccountComponent {
    private final ArticleViewInjector parent;

    public AccountComponentImpl(ArticleViewInjector parent) {
        this.parent = parent;
    }

    @Override
    public ArticleViewInjector parent() {
        return parent;
    }
}
