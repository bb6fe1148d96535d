package main;

import mainscreen.MainEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;

import app.bundles.BundleStatus;
import app.bus.EventBus;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import app.core.locator.AppContainer;
import app.events.ServiceStateEvent;
import app.onboarding2.OnboardingStatusController;
import app.onboarding2.StatusChangeCallback;
import app.threading.MainThread;
import config.AppConfiguration;
import kotlin.Unit;
import settings.UserSettings;

/**
 * The start flow of the main activity: loading progress, consent and sign-up steps, then on to the app.
 * For a signed-in reader it also asks for the steps the server's state calls for: the onboarding intro while
 * the server's onboarding status (OnboardingStatusController's check) is not completed, and the free-trial
 * screen once the subscription status shows the account's free-trial bundles.
 */
public class MainViewModel extends ViewModel {
    public final MutableLiveData<MainEvent> events = new MutableLiveData<>();
    /** Loading until the start flow ends (Main's Continue), then Closed. */
    public final MutableLiveData<app.main.MainEvent> progressState = new MutableLiveData<>(app.main.MainEvent.Loading);
    public final UserSettings session;
    public final AppConfiguration appConfiguration;
    final ServiceRepository services;
    final io.a_2 disposables = new io.a_2();
    /** The onboarding as last known passed: a status that takes it back is told as reenabled. */
    boolean onboardingPassed;
    boolean freeTrialShown;

    public MainViewModel() {
        AppContainer container = AppContainer.getInstance();
        session = container.getUserSettings();
        appConfiguration = container.getConfig();
        services = container.getServiceRepository();
        onboardingPassed = isOnboardingDone();
        OnboardingStatusController.getInstance().statusListener = cancelled -> {
            onOnboardingStatus(cancelled);
            return Unit.INSTANCE;
        };
        disposables.b(EventBus.instance.listen(ServiceStateEvent.class).j(ho.a_2.a()).k(event -> onSubscriptionState(event)));
    }

    /** The onboarding status the server keeps (or the reader's own cancel): an open one asks for the intro. */
    void onOnboardingStatus(boolean cancelled) {
        boolean wasPassed = onboardingPassed;
        onboardingPassed = isOnboardingDone();
        // the onboarding gate of the configuration turns onboarding off (ConsumerDispatcher 9)
        if (cancelled || onboardingPassed || !session.isSignedIn() || !appConfiguration.onboarding.onboardingSupported) {
            return;
        }
        events.setValue(wasPassed ? new MainEvent.OnboardingReenabled() : new MainEvent.OpenForResult());
    }

    /** A signed-in account's free-trial bundles: the trial screen, expired or with its days left, once. */
    void onSubscriptionState(ServiceStateEvent event) {
        SubscriptionState state = event.state;
        if (freeTrialShown || state == null || event.service == null || !event.service.isSignedIn() || !state.hasPurchases()) {
            return;
        }
        freeTrialShown = true;
        long daysLeft = 0;
        for (BundleStatus trial : state.getActivePurchases()) {
            daysLeft = Math.max(daysLeft, state.daysUntil(new Date(trial.endDate)));
        }
        events.setValue(new MainEvent.FreeTrialExpired(false, state.isExpired(), daysLeft));
    }

    @Override
    protected void onCleared() {
        disposables.d();
        OnboardingStatusController.getInstance().statusListener = StatusChangeCallback.INSTANCE;
    }

    public boolean needsLoading() {
        return services.getServiceCount() == 0;
    }

    public boolean isOnboardingDone() {
        return session.isOnboardingPassed();
    }

    public boolean isGdprRequired() {
        return !session.prefs.getBoolean("GdprAccepted", false);
    }

    public void proceed() {
        events.setValue(new MainEvent.Continue());
    }

    public void retry() {
        progressState.setValue(app.main.MainEvent.Loading);
        postAction(new RetryFlow(this));
    }

    public void navigateTo(String destination) {
        events.setValue(new MainEvent.OpenScreen(destination));
    }

    public void postAction(Runnable action) {
        MainThread.getHandler().post(action);
    }
}
