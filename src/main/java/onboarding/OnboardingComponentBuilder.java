package onboarding;

import app.core.locator.ArticleViewInjector;
import common.CommonModule;
import platform.PlatformModule;

/** Collects what the onboarding graph is built from; missing modules are made with their defaults. */
public final class OnboardingComponentBuilder {
    public ArticleViewInjector parent;
    public PlatformModule platformModule;
    public CommonModule commonModule;
}
