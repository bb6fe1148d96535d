package app.core.locator;

import common.CommonModule;
import platform.PlatformModule;

/** Collects what the reader component is built from. */
public final class ReaderComponentBuilder {
    public ArticleViewInjector parent;
    public CommonModule commonModule;
    public PlatformModule platformModule;
}
