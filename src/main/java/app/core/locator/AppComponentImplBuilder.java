package app.core.locator;

/** Collects what AppComponentImpl is built from: the parent component and the bindings module. */
public final class AppComponentImplBuilder {
    public ArticleViewInjector parent;
    public is.c0 bindingsModule;
}
