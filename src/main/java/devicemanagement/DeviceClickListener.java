/*
 * Click handler bound to one device row: on click it passes that row's device to the adapter's
 * onDeviceClick callback.
 */
package devicemanagement;

import android.view.View;

import uimodel.UiAccountDevice;

public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final UiAccountDevice device;

    public DeviceClickListener(DeviceListAdapter deviceListAdapter, UiAccountDevice device) {
        this.adapter = deviceListAdapter;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, so a callback set after the row was bound is still
        // the one called.
        this.adapter.onDeviceClick.invoke(this.device);
    }
}
