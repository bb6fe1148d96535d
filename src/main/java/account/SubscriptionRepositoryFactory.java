/*
 * Dependency-injection factory that builds a SubscriptionRepository from five providers. Each get
 * call resolves every provider at that moment and constructs a new repository, so nothing is
 * shared between calls unless a provider itself hands back the same instance. The static create
 * method only wraps the same five providers in a new factory.
 */
package account;

import app.api.TrialEligibilityApi;

import app.purchase2.PurchaseHistoryApi;

import app.registration.SubscriptionMapper;

import config.AppConfiguration;

import un.Factory;

import javax.inject.Provider;

import request.cache.ServiceSubscriptionCache;

public final class SubscriptionRepositoryFactory implements Factory {

    /**
     * Provider of the data source whose request helper sends the get-subscriptions-list request.
     */
    public final Provider<PurchaseHistoryApi> dataSourceProvider;
    public final Provider<ServiceSubscriptionCache> cacheDataSourceProvider;

    public final Provider<TrialEligibilityApi> trialEligibilityServiceProvider;
    public final Provider<SubscriptionMapper> mapperProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;

    public SubscriptionRepositoryFactory(

            Provider<PurchaseHistoryApi> dataSourceProvider,
            Provider<ServiceSubscriptionCache> cacheDataSourceProvider,
            Provider<TrialEligibilityApi> trialEligibilityServiceProvider,
            Provider<SubscriptionMapper> mapperProvider,
            Provider<AppConfiguration> appConfiguration
    ) {


        this.dataSourceProvider = dataSourceProvider;
        this.cacheDataSourceProvider = cacheDataSourceProvider;
        this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
        this.mapperProvider = mapperProvider;
        this.appConfigurationProvider = appConfiguration;
    }

    /**
     * Provider values are passed in the repository constructor's order: purchase history, cache,
     * trial eligibility, mapper, configuration.
     */
    @Override
    public Object get() {
        return new SubscriptionRepository(
                this.dataSourceProvider.get(),
                this.cacheDataSourceProvider.get(),
                this.trialEligibilityServiceProvider.get(),
                this.mapperProvider.get(),
                this.appConfigurationProvider.get()
        );
    }

    /**
     * Takes the providers in the same order as the constructor, which is also the order get passes
     * their values on.
     */
    public static SubscriptionRepositoryFactory create(

            Provider<PurchaseHistoryApi> dataSourceProvider,
            Provider<ServiceSubscriptionCache> cacheDataSourceProvider,
            Provider<TrialEligibilityApi> trialEligibilityServiceProvider,
            Provider<SubscriptionMapper> mapperProvider,
            Provider<AppConfiguration> appConfiguration
    ) {


        return new SubscriptionRepositoryFactory(
                dataSourceProvider,
                cacheDataSourceProvider,
                trialEligibilityServiceProvider,
                mapperProvider,
                appConfiguration
        );
    }
}
