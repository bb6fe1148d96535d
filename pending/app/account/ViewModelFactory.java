package app.account;

import app.navigation.AnalyticsManager;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import app.core.ServiceRepository;
import config.AppConfiguration;
import config.ReadingHistory;

/**
 * Each get() builds a new AuthViewModel. Every dependency is fetched from its provider at that
 * moment, and nothing is cached in the factory.
 */
public final class ViewModelFactory implements un.d_2 {
    public final fp.a_2<AnalyticsManager> analyticsTrackerProvider;
    public final fp.a_2<AppConfiguration> appSettingsProvider;
    public final fp.a_2<ReadingHistory> userSettingsProvider;
    public final fp.a_2<ServiceRepository> serviceManagerProvider;
    public final fp.a_2<ServiceAuthorizer> accountCheckerProvider;
    public final fp.a_2<SignInManager> networkStateProvider;

    /**
     * Providers are only stored here. None is resolved until get() is called.
     */
    public ViewModelFactory(fp.a_2<AnalyticsManager> provider, fp.a_2<AppConfiguration> provider2, fp.a_2<ReadingHistory> provider3, fp.a_2<ServiceRepository> provider4, fp.a_2<ServiceAuthorizer> provider5, fp.a_2<SignInManager> provider6) {
        this.analyticsTrackerProvider = provider;
        this.appSettingsProvider = provider2;
        this.userSettingsProvider = provider3;
        this.serviceManagerProvider = provider4;
        this.accountCheckerProvider = provider5;
        this.networkStateProvider = provider6;
    }

    @Override
    public final Object get() {
        fp.a_2<AnalyticsManager> provider = this.analyticsTrackerProvider;
        fp.a_2<AppConfiguration> provider2 = this.appSettingsProvider;
        fp.a_2<ReadingHistory> provider3 = this.userSettingsProvider;
        fp.a_2<ServiceRepository> provider4 = this.serviceManagerProvider;
        fp.a_2<ServiceAuthorizer> provider5 = this.accountCheckerProvider;
        fp.a_2<SignInManager> provider6 = this.networkStateProvider;
        // Arguments go in AuthViewModel's constructor order: analytics, configuration, reading
        // history, service repository, authorizer, sign-in manager.
        return new AuthViewModel((AnalyticsManager) provider.get(), (AppConfiguration) provider2.get(), (ReadingHistory) provider3.get(), (ServiceRepository) provider4.get(), (ServiceAuthorizer) provider5.get(), (SignInManager) provider6.get());
    }
}
