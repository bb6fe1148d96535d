package app.onboarding2;

import com.evsanor.pressreader.android.core.Service;

import is.Api;

import app.core.locator.AppContainer;

import app.bus.EventBus;

import app.events.ServiceEventX;

import go.u_2;

import kotlin.Unit;

import no.g_2;

import app.callbacks3.OnboardingErrorLogger;
import app.callbacks3.SwitchConsumer;

import settings.UserSettings;

import kotlin.jvm.functions.Function1;

import tp.h_2;
import tp.Intrinsics;

public final class OnboardingStatusController {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly when the class loads, so the ServiceEvent subscription starts at that point
     * too.
     */
    public static OnboardingStatusController _instance = new OnboardingStatusController();
    public final io.a_2 disposables = new io.a_2();

    public static OnboardingStatusController getInstance() {
        return Companion.getInstance();
    }
    public Function1<? super Boolean, Unit> statusListener = StatusChangeCallback.INSTANCE;

    public static final class Companion {
        /**
         * Throws if _instance has been set to null. sneakyThrow rethrows the checked Exception
         * without declaring it.
         */
        public final OnboardingStatusController getInstance() {
            try {
                OnboardingStatusController instance = OnboardingStatusController._instance;
                if (instance == null) {
                    throw new Exception("OnboardingStatusController: _instance is null");
                }
                return instance;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public OnboardingStatusController() {
        // Each ServiceEventX (a service registered or signed in) is observed on the ho.a_2.a()
        // scheduler and handled by SwitchConsumer 21. The subscription is held in disposables.
        this.disposables.b(EventBus.instance.listen(ServiceEventX.class).j(ho.a_2.a()).k(new SwitchConsumer(this, 21)));
    }

    /**
     * A null service completes synchronously with UNKNOWN and makes no request. Otherwise the
     * result arrives later: on success through completion while the service is still the current
     * one, on error through OnboardingErrorLogger.INSTANCE, in which case completion is not called. The observer goes into
     * the caller's container so the caller can cancel it.
     */
    public final void checkStatus(Service service, io.a_2 disposable, Function1<? super OnboardingStatus, Unit> completion) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if (service != null) {
            u_2 single = Api.getOnboardingProgress$default(new Api(), null, null, 3).u(ho.a_2.a());
            // An answer for a service that is no longer current (the device's own, once an account
            // signed in) is dropped: the current service's own check answers for it.
            io.reactivex.functions.Consumer<OnboardingStatus> onSuccess = status -> { if (service == AppContainer.getInstance().getServiceManager().getCurrentService()) completion.invoke(status); };
            OnboardingErrorLogger onError = OnboardingErrorLogger.INSTANCE;
            g_2 observer = new g_2<>(onSuccess, onError);
            single.d(observer);
            disposable.b(observer);
            return;
        }
        completion.invoke(OnboardingStatus.UNKNOWN);
    }

    /**
     * Priority: a passed onboarding reports COMPLETED even when z is true, then z gives
     * CANCELLED_OR_ABORTED, otherwise UNKNOWN. UNKNOWN is never sent to the server.
     */
    public final void finish(boolean z) {
        OnboardingStatus onboardingStatus;
        if (AppContainer.getInstance().getUserSettings().isOnboardingPassed()) {
            onboardingStatus = OnboardingStatus.COMPLETED;
        } else if (z) {
            onboardingStatus = OnboardingStatus.CANCELLED_OR_ABORTED;
        } else {
            onboardingStatus = OnboardingStatus.UNKNOWN;
        }
        if (onboardingStatus != OnboardingStatus.UNKNOWN) {
            this.disposables.b(h_2.A0(Api.setOnboardingStatus(new Api(), onboardingStatus)));
        }
        // The listener hears only the z=true case, and always receives true.
        if (z) {
            this.statusListener.invoke(Boolean.valueOf(z));
        }
    }

    /**
     * Any status other than COMPLETED, including UNKNOWN, resets onboarding. The listener receives
     * true only for CANCELLED_OR_ABORTED.
     */
    public final void applyStatus(OnboardingStatus onboardingStatus) {
        Intrinsics.checkNotNullParameter(onboardingStatus, "status");
        if (onboardingStatus == OnboardingStatus.COMPLETED) {
            AppContainer.getInstance().getUserSettings().setOnboardingPassed();
        } else {
            UserSettings userSettings = AppContainer.getInstance().getUserSettings();
            userSettings.resetOnboarding();
            // Order matters: reset first, then write the flag false, then notify, so observers see
            // the final value.
            userSettings.preferences.edit().putBoolean("is_onboarding_passed", false).apply();
            userSettings.notifyChanged();
        }
        this.statusListener.invoke(Boolean.valueOf(onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED));
    }
}
