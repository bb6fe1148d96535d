/*
 * Runs the deauthorization of one device for DeviceManagementViewModel: it asks the repository to
 * unregister the device, then drops every list entry with the same activation number and
 * republishes the list. invokeSuspend does all the work in one pass with no suspension point.
 * handleCommand sets L$0 and calls invokeSuspend directly, while create and invoke reach the same
 * code through the coroutine machinery. Any throwable from the try block becomes an error status
 * instead of propagating.
 */
package devicemanagement;

import android.os.Bundle;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import tp.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

import logging.Logger;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import uimodel.UiAccountDevice;

import kotlin.ResultKt;

@DebugMetadata(c = "com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel$deactivateDevice$1", f = "DeviceManagementViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeactivateDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the coroutine scope; create fills it, or handleCommand sets it before calling
    // invokeSuspend, which casts it.
    public Object L$0;
    public final DeviceManagementViewModel this$0;
    public final String $activationNumber;
    public final String $clientNumber;
    public final Bundle $extras;

    public DeactivateDeviceCoroutine(DeviceManagementViewModel deviceManagementViewModel, String activationNumber, String clientNumber, Bundle bundle, Continuation<? super DeactivateDeviceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = deviceManagementViewModel;
        this.$activationNumber = activationNumber;
        this.$clientNumber = clientNumber;
        this.$extras = bundle;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DeactivateDeviceCoroutine deactivateDeviceCoroutine = new DeactivateDeviceCoroutine(this.this$0, this.$activationNumber, this.$clientNumber, this.$extras, (Continuation) continuation);
        // The new instance gets the scope here so its invokeSuspend can read it from L$0.
        deactivateDeviceCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) deactivateDeviceCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeactivateDeviceCoroutine coroutine = (DeactivateDeviceCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result; both callers pass Unit, so this passes
        // through.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        DeviceManagementViewModel deviceManagementViewModel = this.this$0;
        String activationNumber = this.$activationNumber;
        String clientNumber = this.$clientNumber;
        Bundle bundle = this.$extras;
        Object result;
        try {
            // The username comes from the "username" key of extras and is null when extras is
            // null; if this call throws, the list below is left untouched.
            deviceManagementViewModel.repository.unregisterDevice(activationNumber, clientNumber, bundle != null ? bundle.getString("username") : null);
            ArrayList<UiAccountDevice> remaining = new ArrayList<>();
            for (UiAccountDevice device : deviceManagementViewModel.devices) {
                // Example: devices with activation numbers A, B, A and activationNumber A leave
                // only B; the view model's list is replaced, not mutated.
                if (!Intrinsics.areEqual(device.activationNumber, activationNumber)) {
                    remaining.add(device);
                }
            }
            deviceManagementViewModel.devices = remaining;
            // Publishes the shortened list and then a Loaded status.
            deviceManagementViewModel.emitDevices();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        DeviceManagementViewModel deviceManagementViewModel2 = this.this$0;
        // result is Unit on success or a Result.Failure holding the caught throwable, so error is
        // non-null only on failure.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            // The flag is false here, while a failed load passes true.
            deviceManagementViewModel2.emitState(new DataStatus.Error(false));
            Logger.instance.log(error);
        }
        return Unit.INSTANCE;
    }
}
