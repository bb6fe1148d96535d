package app.core.locator;

import common.CommonModule;
import platform.PlatformModule;

/** The reader component built from its modules and the app-wide parent component. */
public final class ReaderComponentImpl implements ReaderComponent {
    public final CommonModule commonModule;
    public final PlatformModule platformModule;
    public final ArticleViewInjector parent;

    public ReaderComponentImpl(CommonModule commonModule, PlatformModule platformModule, ArticleViewInjector parent) {
        this.commonModule = commonModule;
        this.platformModule = platformModule;
        this.parent = parent;
    }
}
