/*
 * Builds the view model's device list from a given list of AccountDevice or, when given null, from
 * a get-activations request to the service. Each AccountDevice becomes a UiAccountDevice with its
 * last-active time converted to a Date and a flag set when its activation number matches the
 * current service's. On success the list replaces the view model's and emitDevices publishes it;
 * any throwable is caught, reported as an error status with true, and logged. Everything runs
 * inside invokeSuspend with no suspension point.
 */
package devicemanagement;

import android.sax.Element;

import app.auth.DeviceAuthorizer;
import app.auth.ListStartListener;

import collections.CollectionUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import tp.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import app.api.TextFields;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import uimodel.UiAccountDevice;

import kotlin.ResultKt;

@DebugMetadata(c = "com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel$loadDeviceList$1", f = "DeviceManagementViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadDevicesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceManagementViewModel this$0;
    // Null means fetch from the service; an empty list is not null, so it yields an empty list
    // without a request.
    public final List<AccountDevice> $devices;

    public LoadDevicesCoroutine(DeviceManagementViewModel deviceManagementViewModel, List<AccountDevice> list, Continuation<? super LoadDevicesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = deviceManagementViewModel;
        this.$devices = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadDevicesCoroutine(this.this$0, this.$devices, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadDevicesCoroutine coroutine = (LoadDevicesCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            DeviceManagementViewModel deviceManagementViewModel = this.this$0;
            Iterable collection = this.$devices;
            if (collection == null) {
                DeviceAuthorizer repository = deviceManagementViewModel.repository;
                // The request is sent to the repository's fallback service.
                Service service = repository.serviceManager.getFallbackService();
                TextFields request = new TextFields("get-activations", false);
                Element activation = request.root.getChild("activation");
                ArrayList loaded = new ArrayList<>();
                collection = loaded;
                // The listener fills loaded as activation elements are parsed during execute, so
                // it must be registered before execute runs.
                activation.setStartElementListener(new ListStartListener(loaded, 0));
                request.execute(service, null);
            }
            // Initial capacity is the collection's size when known, otherwise a default.
            ArrayList<UiAccountDevice> arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(collection));
            for (AccountDevice accountDevice : (Iterable<AccountDevice>) collection) {
                // The device matching the current service's activation is this device
                Service current = android.support.v4.media.session.d_2.d();
                arrayList.add(new UiAccountDevice(accountDevice.activationNumber, accountDevice.clientNumber, accountDevice.name,
                        new Date(accountDevice.lastActive * 1000),
                        Intrinsics.areEqual(current != null ? current.activationNumber : null, accountDevice.activationNumber)));
            }
            // The list is replaced before emitDevices, which reads devices.
            deviceManagementViewModel.devices = arrayList;
            this.this$0.emitDevices();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // As with deactivation, a failed load leaves the list unchanged; the error state,
            // which offers a retry, ends the loading, and the error is logged.
            this.this$0.emitState(new DataStatus.Error(true));
            Logger.instance.log(thrown);
            return Unit.INSTANCE;
        }
    }
}
