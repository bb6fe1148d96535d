package onboarding;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;
import platform.PlatformModule;

/** The onboarding screens' dependency graph, built on the app graph with its own modules. */
public interface OnboardingComponent {
    ArticleViewInjector parent();

    PlatformModule platformModule();

    CommonModule commonModule();

    final class Companion {
        /** The graph built at start-up. */
        public static OnboardingComponent instance;

        private Companion() {
        }
    }
}
