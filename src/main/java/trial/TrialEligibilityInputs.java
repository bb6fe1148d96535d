/*
 * Holds the billing service and the trial eligibility API, both required to be non-null when
 * constructed.
 */
package trial;

import app.api.TrialEligibilityApi;
import app.billing.BillingService;

import kotlin.jvm.internal.Intrinsics;

public final class TrialEligibilityInputs {
    public final BillingService billingService;
    public final TrialEligibilityApi trialEligibilityService;

    public TrialEligibilityInputs(BillingService billingService, TrialEligibilityApi trialEligibilityApi) {
        // A null billing service is reported under the name billingServiceFacade, not
        // billingService.
        Intrinsics.checkNotNullParameter(billingService, "billingServiceFacade");
        Intrinsics.checkNotNullParameter(trialEligibilityApi, "trialEligibilityService");
        this.billingService = billingService;
        this.trialEligibilityService = trialEligibilityApi;
    }
}
