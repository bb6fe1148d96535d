/*
 * Supplies a view model from nine injected providers. Each get call asks every provider for an
 * instance and passes the instances, in a fixed order, to a new PublicationsHubViewModel. Nothing
 * is cached here, so whether instances are shared depends on how each provider is scoped.
 */
package app.publications.hub;

import app.books.BookRepository;
import app.catalog.BrazeCardsManager;
import config.AppConfiguration;
import notifications.NotificationPermissionChecker;
import app.notifications.NotificationPermissions;
import app.settings2.MirovikConsent;
import deeplink.DeepLinkRouter;
import app.core.ResourceReader;
import trial.TrialEligibilityInputs;

public final class PublicationDetailsViewModelFactory implements un.Factory {
    public final javax.inject.Provider<BookRepository> settingsProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<ResourceReader> resourcesManagerProvider;
    public final javax.inject.Provider<NotificationPermissions> issueRepositoryProvider;
    public final javax.inject.Provider<BrazeCardsManager> bundleServiceProvider;
    public final javax.inject.Provider<DeepLinkRouter> subscriptionProvider;
    public final javax.inject.Provider<NotificationPermissionChecker> cacheProvider;
    public final javax.inject.Provider<TrialEligibilityInputs> notificationProvider;
    public final javax.inject.Provider<MirovikConsent> loggerProvider;

    /**
     * Parameter order differs from field order: appConfiguration comes before settings. A swapped
     * argument fails to compile because the generic types differ.
     */
    public PublicationDetailsViewModelFactory(javax.inject.Provider<AppConfiguration> appConfigurationProvider, javax.inject.Provider<BookRepository> settingsProvider, javax.inject.Provider<ResourceReader> resourcesManagerProvider, javax.inject.Provider<NotificationPermissions> issueRepositoryProvider, javax.inject.Provider<BrazeCardsManager> bundleServiceProvider, javax.inject.Provider<DeepLinkRouter> subscriptionProvider, javax.inject.Provider<NotificationPermissionChecker> cacheProvider, javax.inject.Provider<TrialEligibilityInputs> notificationProvider, javax.inject.Provider<MirovikConsent> loggerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.settingsProvider = settingsProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.issueRepositoryProvider = issueRepositoryProvider;
        this.bundleServiceProvider = bundleServiceProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.cacheProvider = cacheProvider;
        this.notificationProvider = notificationProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Providers are read one after another; if one throws, creation stops before the view
        // model is built, and the remaining providers are not asked.
        AppConfiguration appConfiguration = this.appConfigurationProvider.get();
        BookRepository settings = this.settingsProvider.get();
        ResourceReader resourcesManager0 = this.resourcesManagerProvider.get();
        NotificationPermissions issueRepository = this.issueRepositoryProvider.get();
        BrazeCardsManager bundleService = this.bundleServiceProvider.get();
        DeepLinkRouter subscription = this.subscriptionProvider.get();
        NotificationPermissionChecker cache = this.cacheProvider.get();
        TrialEligibilityInputs notification = this.notificationProvider.get();
        MirovikConsent logger = this.loggerProvider.get();
        // Arguments follow PublicationsHubViewModel's constructor order, which differs from the
        // order of this factory's own constructor.
        return new PublicationsHubViewModel(appConfiguration, settings, resourcesManager0, issueRepository, bundleService, subscription, cache, notification, logger);
    }

}
