/*
 * View model for the home feed. When it is built, it subscribes to Repository and ServiceEventX
 * events from the event bus. handleEvent either requests a token from the "v1/homefeed/token"
 * endpoint or forwards an analytics event. The bus subscriptions and token requests are all passed
 * to the one disposables object, and onCleared calls d() on that object. The initial state is the
 * ServiceRequest marker.
 */
package app.homefeed;

import app.navigation.AnalyticsManager;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.dispatch.ActionConsumer;
import app.dispatch.CallbackDispatcher2;

import app.bus.EventBus;

import app.model.newspaper.ResponseMapper;

import app.account.ConsumerDispatcher;

import app.callbacks5.ChunkFunctions;

import tp.Intrinsics;

import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

import config.AppConfiguration;
import settings.UserSettings;

import app.api.HomeFeedApi;

import zd.Repository;
import app.events.ServiceEventX;

public final class HomePresenter extends BaseViewModel {
    public final AnalyticsManager analyticsService;
    public final AppConfiguration appConfiguration;
    /**
     * Shared by the constructor and handleEvent; each subscription is passed to it with tp.h_2.q0.
     */
    public final io.a_2 disposables;
    public final UserSettings userSettings;

    public HomePresenter(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsManager analyticsService) {
        Intrinsics.f(appConfiguration, "appConfiguration");
        Intrinsics.f(userSettings, "userSettings");
        Intrinsics.f(analyticsService, "analyticsService");
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.analyticsService = analyticsService;
        disposables = new io.a_2();
        io.a_2 disposableBag = disposables;
        CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(this, 17);
        // Repository events go straight to the dispatcher bound to this presenter.
        tp.h_2.q0(disposableBag,
                EventBus.instance.listen(Repository.class).j(ho.a_2.a()).k(callbackDispatcher2));
        io.a_2 disposableBag2 = disposables;
        ConsumerDispatcher consumerDispatcher = new ConsumerDispatcher(this, 14);
        // ServiceEventX events pass through an extra h(...) step with ChunkFunctions.EIGHTH_CHUNK
        // that Repository events do not have.
        tp.h_2.q0(disposableBag2, EventBus.instance.listen(ServiceEventX.class).h(ChunkFunctions.EIGHTH_CHUNK)
                .j(ho.a_2.a()).k(consumerDispatcher));
    }

    @Override
    public final void onCleared() {
        disposables.d();
    }

    @Override
    public final void handleEvent(UiEvent uiEvent) {
        // The cast is unchecked: a UiEvent that is not an AnalyticsTrackEvent throws
        // ClassCastException.
        AnalyticsTrackEvent event = (AnalyticsTrackEvent) uiEvent;
        Intrinsics.f(event, "event");
        // Only the shared RequestToken instance starts the token call. The response is mapped with
        // ResponseMapper.TOKEN, and errors go to ActionConsumer.logDefaultError.
        if (Intrinsics.a(event, AnalyticsTrackEvent.RequestToken.INSTANCE)) {
            io.a_2 disposableBag = disposables;
            tp.h_2.q0(disposableBag,
                    new ApiRequest(android.support.v4.media.session.d_2.d(), "v1/homefeed/token").execute()
                            .t(ResponseMapper.TOKEN).B(new com.braze.AppCallbacks(this, 16), ActionConsumer.logDefaultError));
        } else if (event instanceof AnalyticsTrackEvent.TrackAnalyticsEvent) {
            AnalyticsManager analyticsManager = this.analyticsService;
            AnalyticsTrackEvent.TrackAnalyticsEvent trackEvent = (AnalyticsTrackEvent.TrackAnalyticsEvent) event;
            // Passes the three fields straight to the analytics manager without changing any
            // state.
            analyticsManager.trackAnalyticsEvent(trackEvent.card, trackEvent.action, trackEvent.context);
        }
    }

    @Override
    public final AccountViewState initialState() {
        // The state starts as the ServiceRequest marker from ServiceEvent.
        return ServiceEvent.ServiceRequest.INSTANCE;
    }
}
