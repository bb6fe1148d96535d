/*
 * Holds the device list for the screen and publishes it and a loading status through two channels,
 * exposed as flows. loadDevices and handleCommand run their work on the caller's thread and end
 * either in emitDevices, which sends the current list and then Loaded, or in emitState with an
 * error. Both paths replace devices rather than mutate it. The constructor sends Loading first, so
 * collectors of event see it before any result.
 */
package devicemanagement;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.auth.DeviceAuthorizer;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

import kotlin.collections.EmptyList;
import collections.ListFlowBlock;

import kotlinx.coroutines.CoroutineScope;

import coroutines.CoroutineBuilders;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import tp.Intrinsics;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import uimodel.UiAccountDevice;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

public final class DeviceManagementViewModel extends ViewModel {
    public final DeviceAuthorizer repository;
    public List<UiAccountDevice> devices;
    public final BufferedChannel devicesChannel;
    public final Flow<List<UiAccountDevice>> devicesFlow;
    public final BufferedChannel stateChannel;
    public final Flow<DataStatus> event;

    public DeviceManagementViewModel(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = new DeviceAuthorizer(context, false);
        this.devices = EmptyList.INSTANCE;
        // Capacity 0 is a rendezvous channel: each list is handed over only when a collector
        // receives it.
        Channel devicesSource = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.devicesChannel = (BufferedChannel) devicesSource;
        this.devicesFlow = FlowKt.receiveAsFlow(devicesSource);
        // Capacity -1 is the library's conflated setting, so only the latest status not yet
        // received is kept.
        Channel stateSource = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
        this.stateChannel = (BufferedChannel) stateSource;
        this.event = FlowKt.receiveAsFlow(stateSource);
        emitState(DataStatus.Loading.INSTANCE);
    }

    public final void emitDevices() {
        BufferedChannel channel = this.devicesChannel;
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        List<UiAccountDevice> current = this.devices;
        // The current list object is captured now; a later replacement of devices doesn't change
        // what this send carries.
        CoroutineBuilders.send(channel, scope, new ListFlowBlock<>(current));
        // Every list publication is followed by Loaded, which also ends the Loading status sent by
        // the constructor.
        emitState(DataStatus.Loaded.INSTANCE);
    }

    /** Builds the shown list from the given devices, or from the server when there are none; runs on the caller's thread. */
    public final void loadDevices(List<AccountDevice> devices) {
        // Every throwable is caught inside and reported as an error status, so this call doesn't
        // throw.
        new LoadDevicesCoroutine(this, devices, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /** Deauthorizes one device; runs on the caller's thread. */
    public final void handleCommand(String activationNumber, String clientNumber, android.os.Bundle extras) {
        DeactivateDeviceCoroutine deactivation = new DeactivateDeviceCoroutine(this, activationNumber, clientNumber, extras, null);
        // Must be set before invokeSuspend, which casts L$0 to a CoroutineScope.
        deactivation.L$0 = ViewModelKt.getViewModelScope(this);
        deactivation.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final void emitState(DataStatus dataStatus) {
        // Each status send is started in the view model's scope.
        CoroutineBuilders.send(this.stateChannel, ViewModelKt.getViewModelScope(this), dataStatus);
    }
}
