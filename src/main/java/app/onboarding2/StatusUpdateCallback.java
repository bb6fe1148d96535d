/*
 * Function that applies an OnboardingStatus through the shared OnboardingStatusController:
 * COMPLETED is saved as passed, any other status resets onboarding, and the controller's status
 * listener is then told whether it was CANCELLED_OR_ABORTED.
 */
package app.onboarding2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatusUpdateCallback extends Lambda implements Function1 {
    public static final StatusUpdateCallback INSTANCE = new StatusUpdateCallback();

    public StatusUpdateCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) o;
        Intrinsics.checkNotNullParameter(onboardingStatus, "onboardingStatus");
        OnboardingStatusController.Companion.getInstance().applyStatus(onboardingStatus);
        return Unit.INSTANCE;
    }
}
