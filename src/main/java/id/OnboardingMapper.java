package id;

import com.evsanor.pressreader.android.core.Service;

import app.core.locator.AppContainer;
import app.onboarding2.OnboardingStatus;
import is.Api;

/**
 * Takes the onboarding status the device and the server agreed on: a completed onboarding is kept
 * on the device, and a known status is sent back to the server. Built as
 * {@code new OnboardingMapper(service, mode)}.
 */
public final class OnboardingMapper implements io.reactivex.functions.Function<OnboardingStatus, go.b_2> {
    public final Service service;
    public final int mode;

    public OnboardingMapper(Service service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public go.b_2 apply(OnboardingStatus status) {
        if (status == OnboardingStatus.COMPLETED) {
            AppContainer.getInstance().getUserSettings().setOnboardingPassed();
        }
        if (service == null || status == OnboardingStatus.UNKNOWN) {
            return go.b_2.l(lo.a_2.c);
        }
        return go.b_2.n(Api.setOnboardingStatus(new Api(), status));
    }
}
