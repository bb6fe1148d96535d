/*
 * Hands out a new CollectionsViewModel on each get(), built from the current values of its two
 * providers.
 */
package app.ui.collections;

import javax.inject.Provider;

import config.AppConfiguration;
import app.core.ResourceReader;

/** Builds, on every get(), the collections screen's view model from its two providers. */
public final class CollectionsFactory implements un.Factory<CollectionsViewModel> {
    public final Provider<ResourceReader> resourcesManager;
    public final Provider<AppConfiguration> appConfiguration;
    public final int kind;

    public CollectionsFactory(Provider<ResourceReader> resourcesManager, Provider<AppConfiguration> appConfiguration, int kind) {
        this.resourcesManager = resourcesManager;
        this.appConfiguration = appConfiguration;
        this.kind = kind;
    }

    @Override
    public CollectionsViewModel get() {
        // Both providers are queried on every call rather than once in the constructor, so the
        // providers decide whether view models share a reader and configuration.
        return new CollectionsViewModel(resourcesManager.get(), appConfiguration.get());
    }
}
