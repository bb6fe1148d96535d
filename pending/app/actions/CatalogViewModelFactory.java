package app.actions;

import account.IssueFetcher;
import account.SubscriptionRepository;
import app.data.NewspaperDbAdapter;
import app.mirovik.HotspotManager;
import app.navigation.AnalyticsManager;
import billing.BillingService;
import config.AppConfiguration;
import config.UserSettings;
import app.core.ServiceReachability;
import app.core.ServiceRepository;

/**
 * Each get() call creates a new OrderViewModel from ten providers.
 */
public final class CatalogViewModelFactory implements un.d_2 {

    /**
     * Providers are matched to OrderViewModel by position, not by field name, so the field order,
     * the constructor order and the argument order in get() must stay aligned.
     */
    public final fp.a_2<ServiceReachability> catalogRepositoryProvider;
    public final fp.a_2<ServiceRepository> articleRepositoryProvider;
    public final fp.a_2<SubscriptionRepository> settingsProvider;
    public final fp.a_2<BillingService> trackerProvider;
    public final fp.a_2<IssueFetcher> subscriptionProvider;
    public final fp.a_2<NewspaperDbAdapter> cacheProvider;
    public final fp.a_2<HotspotManager> imageLoaderProvider;
    public final fp.a_2<AnalyticsManager> analyticsServiceProvider;
    public final fp.a_2<AppConfiguration> adProvider;
    public final fp.a_2<UserSettings> adFrameworkProvider;


    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public CatalogViewModelFactory(fp.a_2<ServiceReachability> catalogRepositoryProvider,
                                   fp.a_2<ServiceRepository> articleRepositoryProvider,
                                   fp.a_2<SubscriptionRepository> settingsProvider,
                                   fp.a_2<BillingService> trackerProvider,
                                   fp.a_2<IssueFetcher> subscriptionProvider,
                                   fp.a_2<NewspaperDbAdapter> cacheProvider,
                                   fp.a_2<HotspotManager> imageLoaderProvider,
                                   fp.a_2<AnalyticsManager> analyticsServiceProvider,
                                   fp.a_2<AppConfiguration> adProvider,
                                   fp.a_2<UserSettings> adFrameworkProvider) {
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.cacheProvider = cacheProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.adProvider = adProvider;
        this.adFrameworkProvider = adFrameworkProvider;
    }


    @Override
    public final Object get() {
        // Providers are read here, not at construction, so every call uses the values they give at
        // that moment.
        return new OrderViewModel(
                catalogRepositoryProvider.get(),
                articleRepositoryProvider.get(),
                settingsProvider.get(),
                trackerProvider.get(),
                subscriptionProvider.get(),
                cacheProvider.get(),
                imageLoaderProvider.get(),
                analyticsServiceProvider.get(),
                adProvider.get(),
                adFrameworkProvider.get()
        );
    }
}
