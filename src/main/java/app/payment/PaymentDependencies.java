/*
 * Holds the services the payment screen needs and checks each constructor argument with the same
 * helper call. It starts the billing connection at creation only when the configuration's Google
 * flag is enabled.
 */
package app.payment;

import account.SubscriptionRepository;
import account.UserProfileRepository;
import app.api.TrialEligibilityApi;
import app.billing.BillingService;
import app.bundles.SubscriptionManager;
import config.AppConfiguration;
import settings.UserSettings;

public final class PaymentDependencies {
    /**
     * Not final, so it can be reassigned after construction; the constructor sets it to an empty
     * string at the end rather than leaving it null.
     */
    public String query;

    public final BillingService billingService;

    public final SubscriptionRepository subscriptionRepository;

    public final SubscriptionManager bundleRepository;

    public final TrialEligibilityApi trialEligibilityService;

    public final AppConfiguration appConfiguration;

    public final UserProfileRepository userProfileRepository;

    public final UserSettings userSettings;

    public PaymentDependencies(SubscriptionManager bundleRepository, SubscriptionRepository subscriptionRepository, TrialEligibilityApi trialEligibilityService, BillingService billingService, AppConfiguration appConfiguration, UserProfileRepository userProfileRepository, UserSettings userSettings) {
        tp.i_2.f(bundleRepository, "bundleRepository");
        tp.i_2.f(subscriptionRepository, "subscriptionRepository");
        tp.i_2.f(trialEligibilityService, "trialEligibilityService");
        tp.i_2.f(billingService, "billingService");
        tp.i_2.f(appConfiguration, "appConfiguration");
        tp.i_2.f(userProfileRepository, "userProfileRepository");
        tp.i_2.f(userSettings, "userSettings");
        this.bundleRepository = bundleRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.trialEligibilityService = trialEligibilityService;
        this.billingService = billingService;
        this.appConfiguration = appConfiguration;
        this.userProfileRepository = userProfileRepository;
        this.userSettings = userSettings;

        // Connecting happens only here, so with the Google configuration disabled this object
        // never asks the billing service to connect, and code using billing must not assume a live
        // connection.
        if (appConfiguration.googleConfig.enabled) {
            billingService.connect();
        }

        query = "";
    }
}
