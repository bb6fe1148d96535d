package cart;

import app.core.locator.ArticleViewInjector;

/** The cart screens' dependency graph, built on the app graph. */
public interface CartComponent {
    ArticleViewInjector parent();

    final class Companion {
        /** The graph built at start-up. */
        public static CartComponent instance;

        private Companion() {
        }
    }
}
