/*
 * Holds eight dependency providers and asks none of them for an instance until get() runs, so
 * every dependency is resolved when a view model is built rather than when the factory is made.
 * Each get() call then passes one instance from each provider into a new BundlePaymentViewModel.
 */
package app.payment3;

import javax.inject.Provider;

import account.IssueFetcher;
import app.billing.BillingService;
import app.bundles.SubscriptionManager;
import app.core.ResourceReader;
import app.payment.PaymentDependencies;
import app.purchase2.PurchaseRequests;
import config.AppConfiguration;
import settings.UserSettings;

/** Builds a new BundlePaymentViewModel on every get(), from the providers in the view model's constructor order. */
public final class BundlePaymentFactory implements un.Factory {
    /**
     * Field names differ from their provider types; for example, bundleRepository supplies a
     * SubscriptionManager.
     */
    public final Provider<SubscriptionManager> bundleRepository;
    public final Provider<ResourceReader> resourcesManager;
    public final Provider<IssueFetcher> issueRepository;
    public final Provider<BillingService> billingService;
    public final Provider<AppConfiguration> appConfiguration;
    public final Provider<PurchaseRequests> inAppDataSource;
    public final Provider<UserSettings> userSettings;
    public final Provider<PaymentDependencies> paymentDataDelegate;

    /**
     * Providers are stored as given, with no null check, so a null provider fails only when get()
     * calls it.
     */
    public BundlePaymentFactory(Provider<SubscriptionManager> bundleRepository, Provider<ResourceReader> resourcesManager, Provider<IssueFetcher> issueRepository,
                                Provider<BillingService> billingService, Provider<AppConfiguration> appConfiguration, Provider<PurchaseRequests> inAppDataSource,
                                Provider<UserSettings> userSettings, Provider<PaymentDependencies> paymentDataDelegate) {
        this.bundleRepository = bundleRepository;
        this.resourcesManager = resourcesManager;
        this.issueRepository = issueRepository;
        this.billingService = billingService;
        this.appConfiguration = appConfiguration;
        this.inAppDataSource = inAppDataSource;
        this.userSettings = userSettings;
        this.paymentDataDelegate = paymentDataDelegate;
    }

    /**
     * The result is typed as Object, so callers cast it to the view model they expect.
     */
    @Override
    public Object get() {
        // Each provider is called once per get(), so instances are shared between view models only
        // if the provider itself returns the same one. The eight argument types all differ, so a
        // swapped argument fails to compile.
        return new BundlePaymentViewModel(bundleRepository.get(), resourcesManager.get(), issueRepository.get(), billingService.get(),
                appConfiguration.get(), inAppDataSource.get(), userSettings.get(), paymentDataDelegate.get());
    }
}
