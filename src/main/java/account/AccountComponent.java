package account;

import app.core.locator.ArticleViewInjector;

/** The account screens' dependency graph; it takes what it needs from the app graph it is built on. */
public interface AccountComponent {
    ArticleViewInjector parent();

    final class Companion {
        /** The graph built at start-up. */
        public static AccountComponent instance;

        private Companion() {
        }
    }
}
