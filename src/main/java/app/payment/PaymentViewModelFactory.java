/*
 * Provider-backed factory whose id picks what get() builds: the shared PaymentDependencies or a
 * PaymentViewModel. The seven providers are positional, so their meaning changes with the id. For
 * example, provider7 supplies user settings in one case and the PaymentDependencies in the other.
 * Each get() calls get() on all seven providers and constructs a new object.
 */
package app.payment;

import account.IssueFetcher;
import account.SubscriptionRepository;
import account.UserProfileRepository;
import app.api.TrialEligibilityApi;
import app.billing.BillingService;
import app.bundles.SubscriptionManager;
import config.AppConfiguration;
import settings.UserSettings;
import app.core.ResourceReader;
import app.purchase2.PurchaseRequests;

public final class PaymentViewModelFactory implements un.Factory {

    public final int i;

    /**
     * Positional slots: the wiring must pass providers in the order each constructor below
     * expects, or the casts fail inside get() with a ClassCastException.
     */
    public final javax.inject.Provider provider1;

    public final javax.inject.Provider provider2;

    public final javax.inject.Provider provider3;

    public final javax.inject.Provider provider4;

    public final javax.inject.Provider provider5;
    public final javax.inject.Provider provider6;
    public final javax.inject.Provider provider7;

    public PaymentViewModelFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, int i) {
        this.i = i;
        this.provider1 = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
    }

    @Override
    public final Object get() {
        // 0 builds the shared dependencies, any other id builds the view model
        switch (this.i) {
            case 0:
                return new PaymentDependencies((SubscriptionManager) this.provider1.get(), (SubscriptionRepository) this.provider2.get(), (TrialEligibilityApi) this.provider3.get(), (BillingService) this.provider4.get(), (AppConfiguration) this.provider5.get(), (UserProfileRepository) this.provider6.get(), (UserSettings) this.provider7.get());
            default:

                // Here the order is issue fetcher, billing service, configuration, purchase
                // requests, resource reader, user settings, then the dependencies, which a factory
                // built with id 0 can supply.
                return new PaymentViewModel((IssueFetcher) this.provider1.get(), (BillingService) this.provider2.get(), (AppConfiguration) this.provider3.get(), (PurchaseRequests) this.provider4.get(), (ResourceReader) this.provider5.get(), (UserSettings) this.provider6.get(), (PaymentDependencies) this.provider7.get());
        }
    }
}
