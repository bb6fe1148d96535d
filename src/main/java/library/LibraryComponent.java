package library;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;

/** My library's dependency graph, built on the app graph with its own module. */
public interface LibraryComponent {
    ArticleViewInjector parent();

    CommonModule commonModule();

    final class Companion {
        /** The graph built at start-up. */
        public static LibraryComponent instance;

        private Companion() {
        }
    }
}
