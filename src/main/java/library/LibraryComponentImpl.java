/*
 * Holds the library graph's two inputs as given to the constructor and returns them unchanged from
 * parent() and commonModule(); it builds nothing and checks neither for null.
 */
package library;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;

public final class LibraryComponentImpl implements LibraryComponent {
    private final CommonModule commonModule;
    private final ArticleViewInjector parent;

    public LibraryComponentImpl(CommonModule commonModule, ArticleViewInjector parent) {
        this.commonModule = commonModule;
        this.parent = parent;
    }

    @Override
    public ArticleViewInjector parent() {
        return parent;
    }

    @Override
    public CommonModule commonModule() {
        return commonModule;
    }
}
