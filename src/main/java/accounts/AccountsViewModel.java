/*
 * Backs the account list screen. The constructor subscribes to service events and service
 * reachability, keeps the subscriptions in disposables until onCleared disposes them, and reports
 * the start to analytics. handleEvent turns each ServiceEvent into a MenuEvent state through
 * setState and keeps the selected service in currentService, which the cancel, back, confirm and
 * open-settings events later act on. Deauthorization runs either as a request chain ending in
 * AccountActionRunnable kind 0, or as DeauthorizeAccountCoroutine on the IO dispatcher, which
 * finishes with checkAuthorization. The service repository and hotspot manager are taken from
 * AppContainer lazily on first use.
 */
package accounts;

import app.api.TrialEligibilityApi;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import app.callbacks3.ResultConsumer;
import app.callbacks3.SwitchConsumer;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.dispatch.DispatchRunnable;
import app.mirovik.HotspotManager;
import app.navigation.AnalyticsManager;

import app.account.ConsumerDispatcher;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import kotlin.LazyKt;




import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;


import app.bus.EventBus;


import app.callbacks5.ChunkFunctions;

import kotlin.jvm.functions.Function0;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

import java.util.Objects;

import app.events.ServiceEventX;

public final class AccountsViewModel extends BaseViewModel {

    public final AnalyticsManager analyticsTracker;

    /**
     * Service the user selected. It is set only when ServiceSelected names a service the
     * repository knows, and cleared by RetryEvent and by checkAuthorization when no activation is
     * pending. It is read both here and from the coroutine running on the IO dispatcher.
     */
    public Service currentService;

    public final ServiceAuthorizer deviceAuthorizationManager;

    public final io.a_2 disposables;

    /**
     * Resolved from AppContainer on the first getValue() through the provider singletons below,
     * not in the constructor.
     */
    public final kotlin.Lazy lazyHotspotManager;

    public final kotlin.Lazy lazyServiceRepository;

    public final SignInManager socialSignInManager;

    /**
     * Zero-argument function returning the container's service repository; its single INSTANCE is
     * what lazyServiceRepository evaluates.
     */
    public static final class ProfileManagerProvider extends Lambda<ServiceRepository> implements Function0<ServiceRepository> {
        public static final ProfileManagerProvider INSTANCE = new ProfileManagerProvider();

        public ProfileManagerProvider() {
            super(0);
        }

        @Override
        public final ServiceRepository invoke() {
            return AppContainer.getInstance().getServiceRepository();
        }
    }

    /**
     * Same pattern as ProfileManagerProvider, supplying the hotspot manager to lazyHotspotManager.
     */
    public static final class GatewayProvider extends Lambda<HotspotManager> implements Function0<HotspotManager> {
        public static final GatewayProvider INSTANCE = new GatewayProvider();

        public GatewayProvider() {
            super(0);
        }

        @Override
        public final HotspotManager invoke() {
            return AppContainer.getInstance().getHotspotManager();
        }
    }

    public AccountsViewModel(ServiceReachability serviceReachability, TrialEligibilityApi trialEligibilityService, AnalyticsManager analyticsTracker, ServiceAuthorizer deviceAuthorizationManager, SignInManager socialSignInManager) {
        Intrinsics.f(serviceReachability, "serviceReachability");
        Intrinsics.f(trialEligibilityService, "trialEligibilityService");
        Intrinsics.f(analyticsTracker, "analyticsTracker");
        Intrinsics.f(deviceAuthorizationManager, "deviceAuthorizationManager");
        Intrinsics.f(socialSignInManager, "socialSignInManager");
        this.analyticsTracker = analyticsTracker;
        this.deviceAuthorizationManager = deviceAuthorizationManager;
        this.socialSignInManager = socialSignInManager;
        this.disposables = new io.a_2();
        // Throws NullPointerException at construction if the container is null, although the
        // services it holds are still fetched lazily.
        Objects.requireNonNull(AppContainer.getInstance());
        this.lazyHotspotManager = (kotlin.Lazy) LazyKt.lazy(GatewayProvider.INSTANCE);
        this.lazyServiceRepository = (kotlin.Lazy) LazyKt.lazy(ProfileManagerProvider.INSTANCE);
        go.i_2 observable = EventBus.MainThreadExecutor.observe(ServiceEventX.class);
        ChunkFunctions chunkFunctions = ChunkFunctions.FIFTH_CHUNK;
        this.disposables.b(new po.k_2<>(observable, chunkFunctions).k(new ConsumerDispatcher(this, 3)));
        SwitchConsumer switchConsumer = new SwitchConsumer(this, 1);
        io.reactivex.disposables.Disposable disposable;
        // Holding the subject's monitor across the conditional initialize and the subscription
        // keeps them as one step against other code that locks the same subject.
        synchronized (serviceReachability.subject) {
            if (!serviceReachability.subject.w()) {
                serviceReachability.initialize();
            }
            disposable = serviceReachability.subject.n(ho.a_2.a()).o(switchConsumer);
        }
        this.disposables.b(disposable);
        serviceReachability.forceRefresh();
        analyticsTracker.trackStart();
    }

    public final void dispatchMenuEvent(MenuEvent event) {
        setState(event);
    }

    public final ServiceRepository getProfileManager() {
        return (ServiceRepository) this.lazyServiceRepository.getValue();
    }

    @Override
    public final void handleEvent(UiEvent uiEvent) {
        // Every UiEvent reaching this view model must be a ServiceEvent, or the cast fails. The
        // branches compare against singleton instances, except ServiceSelected and
        // ActivityResultEvent, which carry data.
        ServiceEvent serviceEvent = (ServiceEvent) uiEvent;
        Intrinsics.f(serviceEvent, "event");
        if (serviceEvent instanceof ServiceEvent.ServiceSelected) {
            Service service = ((ServiceEvent.ServiceSelected) serviceEvent).service;
            // A null service, or one whose id the repository no longer finds, reopens the menu and
            // leaves currentService as it was.
            if (service == null || getProfileManager().findById(service.id) == null) {
                setState(MenuEvent.MenuOpened.INSTANCE);
                return;
            }
            this.currentService = service;
            setState(new MenuEvent.DetailsOpenEvent(service.id));
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.RetryEvent.INSTANCE)) {
            this.currentService = null;
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.CancelEvent.INSTANCE)) {
            // Cancel closes the menu only when a service has been selected.
            if (this.currentService != null) {
                setState(MenuEvent.MenuClosed.INSTANCE);
            }
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.BackEvent.INSTANCE)) {
            io.a_2 disposableBag = this.disposables;
            Service service = this.currentService;
            // The chain first fetches v1/accounts/current for the selected service, then runs
            // AccountActionRunnable kind 0 to deauthorize it. EventActionRunnable kind 0 is
            // attached to clear the loading effect. The observer is kept in disposables so
            // onCleared stops it.
            go.u_2 fetch = new ApiRequest(service, "v1/accounts/current").fetch();
            oo.k_2 fetchCompletion = new oo.k_2<>(fetch);
            AccountActionRunnable deauthorizeRunnable = new AccountActionRunnable(this, 0);
            oo.g_2 deauthorizeCompletion = new oo.g_2(deauthorizeRunnable);
            go.b_2 completable = new oo.a_2(fetchCompletion, deauthorizeCompletion);
            ResultConsumer resultConsumer = new ResultConsumer(this, 3);
            lo.a_2.i_2 defaultConsumer = lo.a_2.d;
            lo.a_2.h_2 defaultAction = lo.a_2.c;
            go.b_2 onEvent = completable.k(resultConsumer, defaultConsumer, defaultAction, defaultAction).i(new EventActionRunnable(this, 0));
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1);
            no.f observer = new no.f(dispatchRunnable);
            onEvent.a(observer);
            tp.h_2.q0(disposableBag, observer);
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.RefreshEvent.INSTANCE)) {
            // Analytics stays disabled until a deauthorization path calls setEnabled(true) in
            // AccountActionRunnable kind 0 or 3.
            this.analyticsTracker.setEnabled(false);
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.ConfirmEvent.INSTANCE)) {
            Service service2 = this.currentService;
            // Asks for confirmation using the service's device-account flag and title; with no
            // selection nothing happens.
            if (service2 != null) {
                setState(new MenuEvent.DeauthorizeEvent(service2.isDeviceAccount(), service2.getTitle()));
            }
        } else if (Intrinsics.areEqual(serviceEvent, ServiceEvent.OpenSettingsEvent.INSTANCE)) {
            // Deauthorization for this event runs off the main thread on the IO dispatcher; see
            // DeauthorizeAccountCoroutine.
            BuildersKt.launch(tp.h_2.T(this), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DeauthorizeAccountCoroutine(this, null));
        } else if (serviceEvent instanceof ServiceEvent.ActivityResultEvent) {
            ServiceEvent.ActivityResultEvent activityResultEvent = (ServiceEvent.ActivityResultEvent) serviceEvent;
            HotspotManager hotspotManager = (HotspotManager) this.lazyHotspotManager.getValue();
            int i = activityResultEvent.resultCode;
            Objects.requireNonNull(hotspotManager);
            // Only these two result codes run the hotspot manager's pending action; every activity
            // result, matching or not, is still passed to the sign-in manager below.
            if (i == 22001 || i == 22002) {
                hotspotManager.runPendingAction();
            }
            this.socialSignInManager.onActivityResultHandled(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
        }
    }

    @Override
    public final AccountViewState initialState() {
        // The screen starts in EmptyEvent before any event is handled.
        return EmptyEvent.INSTANCE;
    }

    @Override
    public final void onCleared() {
        // Disposes the subscriptions added by the constructor and by BackEvent, so none outlive
        // the view model.
        this.disposables.dispose();
    }

    public final void checkAuthorization() {
        // With an activation pending, the menu reopens and the selection is kept; otherwise the
        // selection is dropped and the menu refreshed. DeauthorizeAccountCoroutine calls this
        // after deauthorizing.
        if (getProfileManager().hasPendingActivation()) {
            setState(MenuEvent.MenuOpened.INSTANCE);
            return;
        }
        this.currentService = null;
        setState(MenuEvent.MenuRefresh.INSTANCE);
    }
}
