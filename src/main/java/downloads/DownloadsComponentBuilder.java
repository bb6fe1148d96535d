package downloads;

import app.core.locator.ArticleViewInjector;

/** Collects what the downloads graph is built from. */
public final class DownloadsComponentBuilder {
    public ArticleViewInjector parent;
}
