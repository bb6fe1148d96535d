package library;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;

/** Collects what the library graph is built from; a missing module is made with its defaults. */
public final class LibraryComponentBuilder {
    public ArticleViewInjector parent;
    public CommonModule commonModule;
}
