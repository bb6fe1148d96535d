/*
 * Supplies the dependency graph with InteractorKey view models made from the configuration,
 * settings and service providers. The factory keeps only the providers, so any scoping those
 * providers apply decides whether the three parts are shared between keys.
 */
package ug;

import javax.inject.Provider;

import app.core.ServiceRepository;
import config.AppConfiguration;
import settings.UserSettings;

/** Builds a new InteractorKey on every get, reading its three providers each time. */
public final class InteractorFactory implements un.Factory<InteractorKey> {
    public final Provider<AppConfiguration> appConfiguration;
    public final Provider<UserSettings> userSettings;
    public final Provider<ServiceRepository> serviceManager;

    /**
     * The providers are stored as given; a null one fails only when get() calls it.
     */
    public InteractorFactory(Provider<AppConfiguration> appConfiguration, Provider<UserSettings> userSettings,
                             Provider<ServiceRepository> serviceManager) {
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
    }

    @Override
    public InteractorKey get() {
        // The providers are read in argument order, and if one throws, no key is built.
        return new InteractorKey(appConfiguration.get(), userSettings.get(), serviceManager.get());
    }
}
