/*
 * Serves as the view model for account registration. A DataProvided event builds an XML
 * authentication request from device data and the submitted fields, sends it to the sign-up or
 * register-account endpoint depending on whether sign-up is enabled, and subscribes to the result.
 * A Refresh event posts the repository's latest service on the event bus. One submission is
 * tracked at a time: a new one disposes the previous subscription, and clearing the view model
 * disposes the current one. Success runs TaskRunnable kind 0, which sets the completed state;
 * failure goes to ResultConsumer.
 */
package app.registration2;

import android.text.TextUtils;
import android.util.SparseArray;

import app.navigation.AnalyticsManager;

import analytics.AnalyticsResponseMapper;

import com.evsanor.pressreader.android.core.Service;


import go.u_2;

import java.util.Locale;

import kl.RegistrationField;


import app.bus.EventBus;


import app.callbacks3.ResultConsumer;

import tp.Intrinsics;


import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

import app.api.RequestCallable;
import app.api.ResponseMapper;
import app.api.TextFields;

import app.core.locator.AppContainer;

import app.core.ServiceRepository;

import app.events.ServiceChangedEvent;

public final class RegistrationPresenter extends BaseViewModel {
    public final AnalyticsManager analyticsService;
    public final AppConfiguration appConfiguration;
    public final ReadingHistory generalInfo;
    public boolean isConfirmed;
    public boolean isLoading;
    public boolean isSubmitting;
    /**
     * Holds the subscription of the latest submit request; it is null until the first DataProvided
     * event.
     */
    public no.g_2 submitDisposable;
    public final ServiceRepository serviceManager;
    public final UserSettings userSettings;

    public RegistrationPresenter(AnalyticsManager analyticsService, AppConfiguration appConfiguration, ReadingHistory generalInfo, UserSettings userSettings, ServiceRepository serviceManager) {
        Intrinsics.f(analyticsService, "analyticsService");
        Intrinsics.f(appConfiguration, "appConfiguration");
        Intrinsics.f(generalInfo, "generalInfo");
        Intrinsics.f(userSettings, "userSettings");
        Intrinsics.f(serviceManager, "serviceManager");

        this.analyticsService = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
    }

    @Override
    public final void onCleared() {
        // Disposing here stops a pending request from updating state after the view model is
        // cleared.
        no.g_2 disposable = this.submitDisposable;
        if (disposable != null) {
            ko.b_2.dispose(disposable);
        }
    }

    @Override
    public final void handleEvent(UiEvent uiEvent) {
        RegistrationEvent event = (RegistrationEvent) uiEvent;
        Intrinsics.f(event, "event");
        if (event instanceof RegistrationEvent.DataProvided) {
            SparseArray<RegistrationField> fields = ((RegistrationEvent.DataProvided) event).model;
            u_2 result;
            // The two branches build the same body and differ only in the endpoint name and the
            // response mapper. Sign-up uses AnalyticsResponseMapper.SERVICE_NOOP_MAPPER and
            // register-account uses ResponseMapper.CHECK_STATUS.
            if (appConfiguration.features.signUpEnabled) {
                ReadingHistory info = AppContainer.getInstance().generalInfo;
                Service service = android.support.v4.media.session.d_2.d();
                TextFields request = new TextFields("sign-up", true);
                request.cacheable = false;
                // Request body: device data followed by every filled registration field
                StringBuilder builder = new StringBuilder();
                // Values are HTML-encoded so special characters are escaped, e.g. "a&b" becomes
                // "a&amp;b". The advertising and vendor ids below are appended without encoding.
                builder.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(info.deviceUsername)));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(info.carrierId)));
                // For example, client number 42 yields <client-number>42</client-number>.
                builder.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(info.getClientNumber())));
                // With no current service, the activation number is written as an empty element.
                builder.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", service != null ? service.activationNumber : ""));
                builder.append("<advertising-id>" + info.advertisingId + "</advertising-id>");
                builder.append("<vendor-id>" + info.vendorId + "</vendor-id>");
                // Fields with null or empty values are left out. Each filled field becomes an
                // element named by its key; for example, key k with value a<b gives <k>a&lt;b</k>.
                for (int i = 0; i < fields.size(); i++) {
                    RegistrationField field = fields.valueAt(i);
                    String value = field.value;
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(String.format("<%1$s>%2$s</%1$s>", field.key, TextUtils.htmlEncode(value)));
                    }
                }
                request.body = String.format("<%1$s>%2$s</%1$s>", "authentication", builder.toString());
                // The request goes to the service that was current when the event was handled.
                RequestCallable callable = new RequestCallable(request, service, 0);
                u_2 single = new to.o_2<>(callable).D(cp.a_2.c);
                AnalyticsResponseMapper responseMapper = AnalyticsResponseMapper.SERVICE_NOOP_MAPPER;
                result = new to.r<>(single, responseMapper);
            } else {
                ReadingHistory info = AppContainer.getInstance().generalInfo;
                Service service = android.support.v4.media.session.d_2.d();
                TextFields request = new TextFields("register-account", true);
                request.cacheable = false;
                StringBuilder builder = new StringBuilder();
                builder.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(info.deviceUsername)));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(info.carrierId)));
                builder.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(info.getClientNumber())));
                builder.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", service != null ? service.activationNumber : ""));
                builder.append("<advertising-id>" + info.advertisingId + "</advertising-id>");
                builder.append("<vendor-id>" + info.vendorId + "</vendor-id>");
                for (int i = 0; i < fields.size(); i++) {
                    RegistrationField field = fields.valueAt(i);
                    String value = field.value;
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(String.format("<%1$s>%2$s</%1$s>", field.key, TextUtils.htmlEncode(value)));
                    }
                }
                request.body = String.format("<%1$s>%2$s</%1$s>", "authentication", builder.toString());
                RequestCallable callable = new RequestCallable(request, service, 0);
                u_2 single = new to.o_2<>(callable).D(cp.a_2.c);
                ResponseMapper responseMapper = ResponseMapper.CHECK_STATUS;
                result = new to.r<>(single, responseMapper);
            }
            // Disposing the earlier subscription first means an older request can no longer update
            // state once a new one starts.
            no.g_2 previous = this.submitDisposable;
            if (previous != null) {
                ko.b_2.dispose(previous);
            }
            // On success this runnable sets the completed state; errors go to ResultConsumer with
            // kind 2.
            TaskRunnable onDone = new TaskRunnable(this, 0);
            submitDisposable = new no.g_2<Object>(value -> onDone.run(), new ResultConsumer(this, 2));
            result.subscribe(submitDisposable);
        } else if (Intrinsics.a(event, RegistrationEvent.Refresh.instance)) {
            // Refresh leaves state untouched and only broadcasts the latest service to bus
            // listeners.
            EventBus.instance.post(new ServiceChangedEvent(this.serviceManager.getLatestService()));
        }
    }

    @Override
    public final AccountViewState initialState() {
        // A new presenter starts Idle until a submission completes.
        return RegistrationState.Idle.INSTANCE;
    }
}
