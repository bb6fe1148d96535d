/*
 * Holds the parts of the onboarding graph passed to its constructor and returns the parent
 * injector, the platform module and the common module unchanged from the interface's accessors.
 */
package onboarding;

import androidx.lifecycle.z_2;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;
import platform.PlatformModule;

public final class OnboardingComponentImpl implements OnboardingComponent {
    private final z_2 lifecycleModule;
    private final PlatformModule platformModule;
    private final CommonModule commonModule;
    private final ArticleViewInjector parent;

    /**
     * No argument is checked, so an accessor returns null for any part passed as null.
     */
    public OnboardingComponentImpl(z_2 lifecycleModule, PlatformModule platformModule, CommonModule commonModule, ArticleViewInjector parent) {
        this.lifecycleModule = lifecycleModule;
        this.platformModule = platformModule;
        this.commonModule = commonModule;
        this.parent = parent;
    }

    @Override
    public ArticleViewInjector parent() {
        return parent;
    }

    @Override
    public PlatformModule platformModule() {
        return platformModule;
    }

    @Override
    public CommonModule commonModule() {
        return commonModule;
    }
}
