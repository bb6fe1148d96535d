/*
 * Builds AccountsViewModel instances for an un.Factory caller and holds one javax.inject.Provider
 * per constructor dependency. Each get call asks every provider for a value in constructor order
 * and returns a new view model typed as Object, so the caller must cast it.
 */
package app.accounts;

import app.books.ServiceStateCache;

import settings.UserSettings;

import app.core.ServiceRepository;
import app.core.ServiceReachability;

import app.navigation.AnalyticsManager;

import app.account2.AccountListMapper;

public final class AccountsViewModelFactory implements un.Factory {
    /**
     * Providers are stored instead of values, so dependencies are resolved only when get runs and
     * may differ between calls, depending on how each provider is scoped.
     */
    public final javax.inject.Provider<AccountListMapper> accountPmMapperProvider;
    public final javax.inject.Provider<UserSettings> userSettingsProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public final javax.inject.Provider<ServiceStateCache> subscriptionRepositoryProvider;
    public final javax.inject.Provider<ServiceReachability> serviceReachabilityProvider;
    public final javax.inject.Provider<AnalyticsManager> analyticsTrackerProvider;

    public AccountsViewModelFactory(javax.inject.Provider<AccountListMapper> accountPmMapperProvider, javax.inject.Provider<UserSettings> userSettingsProvider,
                                    javax.inject.Provider<ServiceRepository> serviceManagerProvider, javax.inject.Provider<ServiceStateCache> subscriptionRepositoryProvider,
                                    javax.inject.Provider<ServiceReachability> serviceReachabilityProvider, javax.inject.Provider<AnalyticsManager> analyticsTrackerProvider) {
        this.accountPmMapperProvider = accountPmMapperProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.serviceReachabilityProvider = serviceReachabilityProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
    @Override
    public Object get() {
        // Each call creates a separate AccountsViewModel with its own isLoadingState. View models
        // share dependencies only if the providers return the same objects.
        return new AccountsViewModel(accountPmMapperProvider.get(), userSettingsProvider.get(), serviceManagerProvider.get(), subscriptionRepositoryProvider.get(), serviceReachabilityProvider.get(), analyticsTrackerProvider.get());
    }
}
