package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.publications.hub.PublicationsHubViewModel;

import java.util.List;

import trial.TrialEligibilityInputs;

/** Steps of the hub's sign-in and trial chains; the mode picks the step. */
public final class CustomProfileFunction implements io.reactivex.functions.Function<Object, Object> {
    public final Object target;
    public final int mode;

    public CustomProfileFunction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) {
        switch (mode) {
            case 8:
                // The trial products are checked against the store's purchases: a product bought
                // before is no longer eligible for a trial.
                return ((TrialEligibilityInputs) target).billingService.queryPurchases((List<String>) value);
            case 14:
                // After a sign-in the user's profile is loaded again before the catalog reloads.
                return ((PublicationsHubViewModel) target).profileRepository.load().t(profile -> Boolean.TRUE);
            default:
                throw new IllegalStateException("No function for mode " + mode);
        }
    }
}
