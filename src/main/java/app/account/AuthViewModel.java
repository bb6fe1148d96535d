/*
 * Drives the account sign-in screen. handleEvent dispatches each AuthAction to repositories,
 * network requests, the event bus or sign-in providers. Results come back either as AuthState
 * values on mutableState or as one-off effects through sendEffect. Asynchronous results return
 * through AuthTaskRunnable and ResultConsumer objects that keep a reference to this view model.
 * Every subscription started in handleEvent is collected in disposables, on which onCleared calls
 * d.
 */
package app.account;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.Map;

import app.auth.ServiceAuthorizer;
import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;
import app.books.SignInManager;
import app.bus.EventBus;
import config.AppConfiguration;
import config.ReadingHistory;
import app.core.ServiceRepository;
import app.events.ServicesUpdatedEvent;
import app.navigation.AnalyticsManager;
import externalauth.ExternalAuthProvider;
import kotlin.jvm.internal.Intrinsics;

public final class AuthViewModel extends BaseViewModel {

    public final AnalyticsManager analyticsService;
    public final AppConfiguration appConfiguration;
    public final ServiceAuthorizer deviceAuthorizationManager;
    public final ReadingHistory generalInfo;
    public boolean hasError;
    public boolean hasPendingAction;
    public final SignInManager clientConfigRepository;
    /**
     * Collects the subscriptions created in handleEvent, each added through tp.h_2.q0.
     */
    public final io.a_2 disposables = new io.a_2();
    public boolean isBusy;
    public boolean isConnected;
    /**
     * Copied once from the general configuration in the constructor, so later changes to that
     * field do not reach it.
     */
    public final boolean isEnabled;
    public boolean isLoading;
    public boolean isPending;
    public boolean isRetrying;
    public boolean isSignedOut;
    public boolean isSubmitting;
    public boolean isVerified;
    /**
     * Name used by RequestProviderState for the lookup; this class never assigns it, so it is set
     * from outside.
     */
    public String provider;
    public String selectedEmail;
    public String selectedToken;
    public final ServiceRepository serviceManager;
    public String username;
    public String password;
    public String serverUrl;
    public boolean isUserSigningUp, showSkipButton, hasCustomServer, skipToEmailLogin, recoveryPassword,
            showOnboardingText, navigateToTrialDialog, returnToPayment, toLocalStore, openBookmarks;

    /**
     * Besides storing its collaborators, each new instance records one sign-in-opened analytics
     * event.
     */
    public AuthViewModel(AnalyticsManager analyticsService, AppConfiguration appConfiguration, ReadingHistory generalInfo, ServiceRepository serviceManager, ServiceAuthorizer deviceAuthorizationManager, SignInManager clientConfigRepository) {
        this.analyticsService = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.serviceManager = serviceManager;
        this.deviceAuthorizationManager = deviceAuthorizationManager;
        this.clientConfigRepository = clientConfigRepository;
        this.isEnabled = appConfiguration.general.enabled;
        analyticsService.trackSignInOpened();
    }

    public final boolean isOnboardingEnabled() {
        return this.appConfiguration.features.enabled;
    }

    /**
     * True when the client config lists at least one sign-in system.
     */
    public final boolean hasExternalProviders() {
        return !this.clientConfigRepository.getSignInSystems().isEmpty();
    }

    public final AppConfiguration getConfiguration() {
        return this.appConfiguration;
    }

    /** The account signed in with: the current service. */
    public final Service getAccount() {
        return this.serviceManager.getCurrentService();
    }

    public final void connect(String providerId, Service service) {
        this.analyticsService.trackSignIn(providerId, service);
    }

    /**
     * Needs all three conditions: not signed out, the onboarding feature flag on, and a current
     * service. For example, a signed-out user gives false whatever the other two are.
     */
    public final boolean isReady() {
        return !this.isSignedOut && isOnboardingEnabled() && this.serviceManager.getCurrentService() != null;
    }

    @Override
    public final void handleEvent(UiEvent uiEvent) {
        // An event that is not an AuthAction throws ClassCastException here; an AuthAction that
        // matches no branch is silently ignored.
        AuthAction action = (AuthAction) uiEvent;
        if (Intrinsics.areEqual(action, AuthAction.LoadProviders.INSTANCE)) {
            // The sign-in systems come with the client config, which a first start may still be loading when the
            // screen opens: they are sent once it has come.
            tp.h_2.q0(this.disposables, new so.h_2<>(this.clientConfigRepository.systemsData).u(ho.a_2.a()).B(config -> {
                Map<String, ExternalAuthProvider> signInSystems = this.clientConfigRepository.getSignInSystems();
                sendEffect(new ProviderEvent.SocialOptionProvided(signInSystems));
            }, throwable -> mu.a_2.a.d(throwable)));
        } else if (Intrinsics.areEqual(action, AuthAction.RequestProviderState.INSTANCE)) {
            // The provider looked up for provider may be null; ProviderState accepts that.
            mutableState.setValue(new AuthState.ProviderState(this.clientConfigRepository.getSystem(this.provider)));
        } else if (action instanceof AuthAction.RecoverPassword) {
            String logonName = ((AuthAction.RecoverPassword) action).userName;
            // Progress is published before the request is built and run, so the screen updates
            // first.
            this.mutableState.setValue(AuthState.RecoveryInProgress.INSTANCE);
            io.a_2 disposableBag = this.disposables;
            JsonObject requestBody = new JsonObject();
            // The body is a JSON object with a single logonName property, sent to the
            // auth/RecoverPassword path.
            requestBody.addProperty("logonName", logonName);
            ServiceRequest request = new ServiceRequest(android.support.v4.media.session.d_2.d(), "auth/RecoverPassword");
            request.body = requestBody.toString();
            go.u_2 response = request.execute();
            // Completion runs AuthTaskRunnable branch 0, which sets RecoverySuccess with
            // logonName; an error sets RecoveryError with the thrown error.
            tp.h_2.q0(disposableBag, new oo.k_2<>(response).o(ho.a_2.a()).s(new AuthTaskRunnable(this, logonName, 0), throwable -> this.mutableState.setValue(new AuthState.RecoveryError(throwable))));
        } else if (action instanceof AuthAction.ProviderChangeRequired) {
            ExternalAuthProvider externalProvider = ((AuthAction.ProviderChangeRequired) action).provider;
            io.a_2 disposableBag = this.disposables;
            ServiceAuthorizer serviceAuthorizer = this.deviceAuthorizationManager;
            // Fetches the default service from the authorizer. ResultConsumer kind 0 then sends
            // ProviderEvent.OnServiceChanged with the requested provider. Errors go to mu.a_2.a.d
            // and leave the state unchanged.
            go.u_2 switchToDevice = new to.o_2<>(serviceAuthorizer::getDefaultService).D(cp.a_2.c);
            ResultConsumer onServiceChanged = new ResultConsumer(this, externalProvider, 0);
            no.g_2 observer = new no.g_2<>(onServiceChanged, throwable -> mu.a_2.a.d(throwable));
            switchToDevice.d(observer);
            tp.h_2.q0(disposableBag, observer);
        } else if (Intrinsics.areEqual(action, AuthAction.RefreshServices.INSTANCE)) {
            // Posts the full current service list so subscribers on the event bus can refresh.
            EventBus.instance.post(new ServicesUpdatedEvent(this.serviceManager.getServices()));
        } else if (action instanceof AuthAction.ActivityResult) {
            AuthAction.ActivityResult activityResult = (AuthAction.ActivityResult) action;
            int requestCode = activityResult.requestCode;
            int resultCode = activityResult.resultCode;
            Intent data = activityResult.data;
            // Forwarded unchanged, including a null data intent.
            this.clientConfigRepository.onActivityResultHandled(requestCode, resultCode, data);
        } else if (Intrinsics.areEqual(action, AuthAction.DisconnectAll.INSTANCE)) {
            // Resets each account-managing provider; when there are none, nothing happens.
            for (ExternalAuthProvider provider : this.clientConfigRepository.getManageAccountSystems().values()) {
                provider.reset();
            }
        }
    }

    @Override
    public final void onCleared() {
        this.disposables.d();
    }

    @Override
    public final AccountViewState initialState() {
        return AuthState.IdleState.INSTANCE;
    }
}
