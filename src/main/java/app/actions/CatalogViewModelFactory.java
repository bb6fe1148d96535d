/*
 * Builds OrderViewModel instances from ten injected javax.inject providers. The constructor only
 * stores the providers. Each call to get() calls get() on every provider once, in the order the
 * fields are declared, and passes the results by position to a new OrderViewModel.
 */
package app.actions;

import account.IssueFetcher;
import account.SubscriptionRepository;
import app.data.NewspaperDbAdapter;
import app.mirovik.HotspotManager;
import app.navigation.AnalyticsManager;
import app.billing.BillingService;
import config.AppConfiguration;
import settings.UserSettings;
import app.core.ServiceReachability;
import app.core.ServiceRepository;

public final class CatalogViewModelFactory implements un.Factory {

    /**
     * Each provider is read only inside get(), never at construction, so its binding is resolved
     * each time a view model is built.
     */
    public final javax.inject.Provider<ServiceReachability> catalogRepositoryProvider;
    public final javax.inject.Provider<ServiceRepository> articleRepositoryProvider;
    public final javax.inject.Provider<SubscriptionRepository> settingsProvider;
    public final javax.inject.Provider<BillingService> trackerProvider;
    public final javax.inject.Provider<IssueFetcher> subscriptionProvider;
    public final javax.inject.Provider<NewspaperDbAdapter> cacheProvider;
    public final javax.inject.Provider<HotspotManager> imageLoaderProvider;
    public final javax.inject.Provider<AnalyticsManager> analyticsServiceProvider;
    public final javax.inject.Provider<AppConfiguration> adProvider;
    public final javax.inject.Provider<UserSettings> adFrameworkProvider;


    /**
     * Stores the providers without calling them, so creating the factory creates none of the
     * dependencies.
     */
    public CatalogViewModelFactory(javax.inject.Provider<ServiceReachability> catalogRepositoryProvider,
                                   javax.inject.Provider<ServiceRepository> articleRepositoryProvider,
                                   javax.inject.Provider<SubscriptionRepository> settingsProvider,
                                   javax.inject.Provider<BillingService> trackerProvider,
                                   javax.inject.Provider<IssueFetcher> subscriptionProvider,
                                   javax.inject.Provider<NewspaperDbAdapter> cacheProvider,
                                   javax.inject.Provider<HotspotManager> imageLoaderProvider,
                                   javax.inject.Provider<AnalyticsManager> analyticsServiceProvider,
                                   javax.inject.Provider<AppConfiguration> adProvider,
                                   javax.inject.Provider<UserSettings> adFrameworkProvider) {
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
        // Returns a new OrderViewModel on every call, typed as Object to match un.Factory. A
        // caller that needs one shared instance must keep it itself. The arguments follow the
        // field declaration order, so a reorder here must match OrderViewModel's parameter order.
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
