package main;

import mainscreen.MainEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.threading.MainThread;
import config.AppConfiguration;
import settings.UserSettings;

/** The start flow of the main activity: loading progress, consent and sign-up steps, then on to the app. */
public class MainViewModel extends ViewModel {
    public final MutableLiveData<MainEvent> events = new MutableLiveData<>();
    public final MutableLiveData<ProgressState> progressState = new MutableLiveData<>(ProgressState.Closed);
    public final UserSettings session;
    public final AppConfiguration appConfiguration;
    final ServiceRepository services;

    public MainViewModel() {
        AppContainer container = AppContainer.getInstance();
        session = container.getUserSettings();
        appConfiguration = container.getConfig();
        services = container.getServiceRepository();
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
        progressState.setValue(ProgressState.Closed);
        events.setValue(new MainEvent.Continue());
    }

    public void retry() {
        progressState.setValue(ProgressState.Loading);
        postAction(new RetryFlow(this));
    }

    public void navigateTo(String destination) {
        events.setValue(new MainEvent.OpenScreen(destination));
    }

    public void postAction(Runnable action) {
        MainThread.getHandler().post(action);
    }
}
