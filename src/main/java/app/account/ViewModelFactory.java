/*
 * Builds an AuthViewModel on demand from six injected providers. Each get() call asks every
 * provider for one value, in constructor order, and passes them straight to a new AuthViewModel.
 * The factory keeps no view model itself and returns a new one on each call.
 */
package app.account;

import app.navigation.AnalyticsManager;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import app.core.ServiceRepository;
import config.AppConfiguration;
import config.ReadingHistory;

public final class ViewModelFactory implements un.Factory {
    /**
     * networkStateProvider supplies a SignInManager and userSettingsProvider supplies a
     * ReadingHistory. Each field's position, not its name, fixes which AuthViewModel argument it
     * feeds.
     */
    public final javax.inject.Provider<AnalyticsManager> analyticsTrackerProvider;
    public final javax.inject.Provider<AppConfiguration> appSettingsProvider;
    public final javax.inject.Provider<ReadingHistory> userSettingsProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public final javax.inject.Provider<ServiceAuthorizer> accountCheckerProvider;
    public final javax.inject.Provider<SignInManager> networkStateProvider;

    public ViewModelFactory(javax.inject.Provider<AnalyticsManager> provider, javax.inject.Provider<AppConfiguration> provider2, javax.inject.Provider<ReadingHistory> provider3, javax.inject.Provider<ServiceRepository> provider4, javax.inject.Provider<ServiceAuthorizer> provider5, javax.inject.Provider<SignInManager> provider6) {
        this.analyticsTrackerProvider = provider;
        this.appSettingsProvider = provider2;
        this.userSettingsProvider = provider3;
        this.serviceManagerProvider = provider4;
        this.accountCheckerProvider = provider5;
        this.networkStateProvider = provider6;
    }

    @Override
    public final Object get() {
        javax.inject.Provider<AnalyticsManager> provider = this.analyticsTrackerProvider;
        javax.inject.Provider<AppConfiguration> provider2 = this.appSettingsProvider;
        javax.inject.Provider<ReadingHistory> provider3 = this.userSettingsProvider;
        javax.inject.Provider<ServiceRepository> provider4 = this.serviceManagerProvider;
        javax.inject.Provider<ServiceAuthorizer> provider5 = this.accountCheckerProvider;
        javax.inject.Provider<SignInManager> provider6 = this.networkStateProvider;
        // Whether a provider returns a shared or a fresh instance depends on how that provider is
        // bound.
        return new AuthViewModel(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get());
    }
}
