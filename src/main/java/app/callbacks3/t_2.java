package app.callbacks3;

import com.evsanor.pressreader.android.core.Service;

import app.core.locator.AppContainer;
import app.events.ServiceEvent;
import app.onboarding2.OnboardingStatusController;
import app.onboarding2.StatusUpdateCallback;

/**
 * Service event consumer of the onboarding controller (kind 21): the onboarding status is checked
 * for an available service with a known subscription state while the feature is enabled in settings.
 */
public final class t_2 implements jo.e_2<Object> {
    public final Object target;
    public final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        OnboardingStatusController controller = (OnboardingStatusController) target;
        Service service = ((ServiceEvent) event).service;
        if (service != null && service.isAvailable() && service.subscriptionState != null && AppContainer.getInstance().getSettings().isFeatureEnabled()) {
            controller.checkStatus(service, controller.disposables, StatusUpdateCallback.INSTANCE);
        }
    }
}
