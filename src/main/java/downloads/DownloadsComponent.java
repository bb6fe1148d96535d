package downloads;

import app.core.locator.ArticleViewInjector;

/** The downloads screens' dependency graph, built on the app graph. */
public interface DownloadsComponent {
    ArticleViewInjector parent();

    final class Companion {
        /** The graph built at start-up. */
        public static DownloadsComponent instance;

        private Companion() {
        }
    }
}
