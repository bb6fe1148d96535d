/*
 * Creates a new PaymentViewModel on each get() from nine injected providers, calling every
 * provider once per call in the order of the view model's constructor parameters.
 */
package app.payment2;

import account.IssueFetcher;

import app.navigation.AnalyticsManager;
import app.billing.BillingService;
import config.AppConfiguration;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.data.NewspaperDbAdapter;
import app.purchase2.PurchaseRequests;
import app.payment.PaymentDependencies;

import un.Factory;

import javax.inject.Provider;

public final class PaymentViewModelFactory implements Factory {
    
    /**
     * Only stores the providers; nothing is created until get(), so building the factory has no
     * other effect.
     */
    public PaymentViewModelFactory(Provider<IssueFetcher> issueRepositoryProvider, Provider<BillingService> billingServiceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<PurchaseRequests> inAppDataSourceProvider, Provider<ResourceReader> resourcesManagerProvider, Provider<AnalyticsManager> analyticsTrackerProvider, Provider<ServiceRepository> serviceManagerProvider, Provider<NewspaperDbAdapter> newspaperDbAdapterProvider, Provider<PaymentDependencies> paymentDataDelegateProvider) {
        
      this.issueRepositoryProvider = issueRepositoryProvider;
      this.billingServiceProvider = billingServiceProvider;
      this.appConfigurationProvider = appConfigurationProvider;
      this.inAppDataSourceProvider = inAppDataSourceProvider;
      this.resourcesManagerProvider = resourcesManagerProvider;
      this.analyticsTrackerProvider = analyticsTrackerProvider;
      this.serviceManagerProvider = serviceManagerProvider;
      this.newspaperDbAdapterProvider = newspaperDbAdapterProvider;
      this.paymentDataDelegateProvider = paymentDataDelegateProvider;
    }

    @Override
    public final Object get() {
        // Each provider alone decides whether the view model gets a shared or a new instance of
        // its dependency. This matters for billingService: PaymentViewModel releases it in
        // onCleared, so a shared instance would be released when any one view model is cleared.
        PaymentViewModel ptint = new PaymentViewModel (this.issueRepositoryProvider.get(), 
                this.billingServiceProvider.get(), 
                this.appConfigurationProvider.get(), 
                this.inAppDataSourceProvider.get(), 
                this.resourcesManagerProvider.get(), 
                this.analyticsTrackerProvider.get(), 
                this.serviceManagerProvider.get(), 
                this.newspaperDbAdapterProvider.get(), 
                this.paymentDataDelegateProvider.get());
        
        return ptint;
    }

    /**
     * Final fields, so every get() draws from the same providers for the factory's life.
     */
    public final Provider<IssueFetcher> issueRepositoryProvider;
    public final Provider<BillingService> billingServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<PurchaseRequests> inAppDataSourceProvider;
    public final Provider<ResourceReader> resourcesManagerProvider;
    public final Provider<AnalyticsManager> analyticsTrackerProvider;
    public final Provider<ServiceRepository> serviceManagerProvider;
    public final Provider<NewspaperDbAdapter> newspaperDbAdapterProvider;
    public final Provider<PaymentDependencies> paymentDataDelegateProvider;
}
