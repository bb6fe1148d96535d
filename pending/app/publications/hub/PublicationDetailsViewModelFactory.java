package app.publications.hub;

import app.books.BookRepository;
import app.catalog.BrazeCardsManager;
import app.config.AppConfiguration;
import notifications.NotificationPermissionChecker;
import app.notifications.NotificationPermissions;
import app.settings2.MirovikConsent;
import app.store.SubscriptionStore;
import app.core.ResourceReader;
import trial.TrialEligibilityInputs;

/**
 * Builds a PublicationsHubViewModel, not a PublicationDetailsViewModel, from nine injected
 * providers.
 */
public final class PublicationDetailsViewModelFactory implements un.d_2 {
    /**
     * Field names do not follow the types they hold; for example, settingsProvider supplies a
     * BookRepository. Wire providers by type.
     */
    public final fp.a_2<BookRepository> settingsProvider;
    public final fp.a_2<AppConfiguration> appConfigurationProvider;
    public final fp.a_2<ResourceReader> resourcesManagerProvider;
    public final fp.a_2<NotificationPermissions> issueRepositoryProvider;
    public final fp.a_2<BrazeCardsManager> bundleServiceProvider;
    public final fp.a_2<SubscriptionStore> subscriptionProvider;
    public final fp.a_2<NotificationPermissionChecker> cacheProvider;
    public final fp.a_2<TrialEligibilityInputs> notificationProvider;
    public final fp.a_2<MirovikConsent> loggerProvider;

    /**
     * Parameter order differs from field order: appConfigurationProvider comes first here.
     */
    public PublicationDetailsViewModelFactory(fp.a_2<AppConfiguration> appConfigurationProvider, fp.a_2<BookRepository> settingsProvider, fp.a_2<ResourceReader> resourcesManagerProvider, fp.a_2<NotificationPermissions> issueRepositoryProvider, fp.a_2<BrazeCardsManager> bundleServiceProvider, fp.a_2<SubscriptionStore> subscriptionProvider, fp.a_2<NotificationPermissionChecker> cacheProvider, fp.a_2<TrialEligibilityInputs> notificationProvider, fp.a_2<MirovikConsent> loggerProvider) {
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
        AppConfiguration appConfiguration = this.appConfigurationProvider.get();
        BookRepository settings = this.settingsProvider.get();
        ResourceReader resourcesManager0 = this.resourcesManagerProvider.get();
        NotificationPermissions issueRepository = this.issueRepositoryProvider.get();
        BrazeCardsManager bundleService = this.bundleServiceProvider.get();
        SubscriptionStore subscription = this.subscriptionProvider.get();
        NotificationPermissionChecker cache = this.cacheProvider.get();
        TrialEligibilityInputs notification = this.notificationProvider.get();
        MirovikConsent logger = this.loggerProvider.get();
        return new PublicationsHubViewModel(appConfiguration, settings, resourcesManager0, issueRepository, bundleService, subscription, cache, notification, logger);
    }

}
