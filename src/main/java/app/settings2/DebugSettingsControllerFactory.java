/*
 * Builds a DebugSettingsController from five injected providers, one for each of its dependencies.
 */
package app.settings2;

import app.auth.ServiceAuthorizer;
import app.core.ServiceRepository;
import app.resources.VersionChecker;

import settings.UserSettings;

import javax.inject.Provider;

import mapping.ServiceMapper;

import un.Factory;

public final class DebugSettingsControllerFactory implements Factory {
    public final Provider<ServiceAuthorizer> deviceAuthorizationManagerProvider;
    public final Provider<ServiceMapper> serviceMapperProvider;
    public final Provider<ServiceRepository> serviceManagerProvider;
    public final Provider<VersionChecker> resourceUrlDownloaderProvider;
    public final Provider<UserSettings> userSettingsProvider;

    /**
     * Makes a new controller on every call, asking each provider once; nothing is cached here.
     */
    @Override // un.Factory
    public Object get() {
        return new DebugSettingsController(this.userSettingsProvider.get(), this.serviceMapperProvider.get(), this.resourceUrlDownloaderProvider.get(), this.deviceAuthorizationManagerProvider.get(), this.serviceManagerProvider.get());
    }

    /**
     * Arguments map by position: provider to the user settings, provider2 to the service mapper,
     * provider3 to the version checker, provider4 to the authorizer and provider5 to the service
     * repository.
     */
    public DebugSettingsControllerFactory(Provider<UserSettings> provider, Provider<ServiceMapper> provider2, Provider<VersionChecker> provider3, Provider<ServiceAuthorizer> provider4, Provider<ServiceRepository> provider5) {
        this.userSettingsProvider = provider;
        this.serviceMapperProvider = provider2;
        this.resourceUrlDownloaderProvider = provider3;
        this.deviceAuthorizationManagerProvider = provider4;
        this.serviceManagerProvider = provider5;
    }
}
