package app.core.locator;

import common.CommonModule;

/** Collects what AppComponent2 is built from. */
public final class AppComponent2Builder {
    public ArticleViewInjector parent;
    public CommonModule commonModule;
    public CommonModule extraCommonModule;
    public tp.d0_2 scopeModule;
}
