package app.settings2;

import app.auth.ServiceAuthorizer;
import app.core.ServiceRepository;
import app.resources.VersionChecker;

import config.UserSettings;

import fp.a_2;

import mapping.ServiceMapper;

import un.d_2;

/**
 * Builds a new DebugSettingsController on every get call, taking each dependency from its provider
 * at that moment.
 */
public final class DebugSettingsControllerFactory implements d_2 {
    public final a_2<ServiceAuthorizer> deviceAuthorizationManagerProvider;
    public final a_2<ServiceMapper> serviceMapperProvider;
    public final a_2<ServiceRepository> serviceManagerProvider;
    public final a_2<VersionChecker> resourceUrlDownloaderProvider;
    public final a_2<UserSettings> userSettingsProvider;

    @Override // un.d_2
    public Object get() {
        // Argument order must match the controller constructor: settings, mapper, version checker,
        // authorizer, repository.
        return new DebugSettingsController(this.userSettingsProvider.get(), this.serviceMapperProvider.get(), this.resourceUrlDownloaderProvider.get(), this.deviceAuthorizationManagerProvider.get(), this.serviceManagerProvider.get());
    }

    public DebugSettingsControllerFactory(a_2<UserSettings> provider, a_2<ServiceMapper> provider2, a_2<VersionChecker> provider3, a_2<ServiceAuthorizer> provider4, a_2<ServiceRepository> provider5) {
        this.userSettingsProvider = provider;
        this.serviceMapperProvider = provider2;
        this.resourceUrlDownloaderProvider = provider3;
        this.deviceAuthorizationManagerProvider = provider4;
        this.serviceManagerProvider = provider5;
    }
}
