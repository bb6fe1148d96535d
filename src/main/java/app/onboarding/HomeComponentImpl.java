package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import app.core.locator.CoreComponent;

/** The home screen's dependency graph: the app graph plus the factory of the home view models. */
public final class HomeComponentImpl {
    public final CoreComponent coreComponent;
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public HomeComponentImpl(CoreComponent coreComponent, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.coreComponent = coreComponent;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }
}
