/*
 * Click handler that has its fragment run DeviceManagementFragment.loadDevices again; it keeps no
 * state besides the fragment.
 */
package devicemanagement;

import android.view.View;

public final class ManageDevicesClickListener implements View.OnClickListener {
    public final DeviceManagementFragment fragment;

    public ManageDevicesClickListener(DeviceManagementFragment deviceManagementFragment) {
        this.fragment = deviceManagementFragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceManagementFragment fragment = this.fragment;
        DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
        fragment.loadDevices();
    }
}
