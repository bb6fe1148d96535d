package app.accounts;

import app.books.ServiceStateCache;

import settings.UserSettings;

import app.core.ServiceRepository;
import app.core.ServiceReachability;

import app.navigation.AnalyticsManager;

import app.account2.AccountListMapper;

public final class AccountsViewModelFactory implements un.d_2 {
    public final fp.a_2<AccountListMapper> accountPmMapperProvider;
    public final fp.a_2<UserSettings> userSettingsProvider;
    public final fp.a_2<ServiceRepository> serviceManagerProvider;
    public final fp.a_2<ServiceStateCache> subscriptionRepositoryProvider;
    public final fp.a_2<ServiceReachability> serviceReachabilityProvider;
    public final fp.a_2<AnalyticsManager> analyticsTrackerProvider;

    public AccountsViewModelFactory(fp.a_2<AccountListMapper> accountPmMapperProvider, fp.a_2<UserSettings> userSettingsProvider,
                                    fp.a_2<ServiceRepository> serviceManagerProvider, fp.a_2<ServiceStateCache> subscriptionRepositoryProvider,
                                    fp.a_2<ServiceReachability> serviceReachabilityProvider, fp.a_2<AnalyticsManager> analyticsTrackerProvider) {
        this.accountPmMapperProvider = accountPmMapperProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.serviceReachabilityProvider = serviceReachabilityProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
    @Override
    public Object get() {
        return new AccountsViewModel(accountPmMapperProvider.get(), userSettingsProvider.get(), serviceManagerProvider.get(), subscriptionRepositoryProvider.get(), serviceReachabilityProvider.get(), analyticsTrackerProvider.get());
    }
}
