/*
 * Function reference to DeviceManagementFragment.handleDeactivation bound to one fragment, so the
 * fragment's method can serve as a one-argument callback such as the adapter's onDeviceClick.
 * invoke asks for confirmation in an alert dialog whose title carries the device name. The
 * positive button hands the fragment and device to ActionClickListener; the negative button uses
 * DismissDialogListener.dismissCancel, and cancelling uses DeviceCancelListener.DEVICE_MANAGEMENT,
 * which dismisses the dialog.
 */
package devicemanagement;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.auth.ActionClickListener;

import au.com.pacificmags.digital.diabeticliving.R;

import app.callbacks3.DismissDialogListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import tp.Intrinsics;

import kotlin.Unit;

import uimodel.UiAccountDevice;

public final class HandleDeactivationReference extends FunctionReference implements Function1 {
    public HandleDeactivationReference(Object receiver) {
        // Arity 1 with the fragment as receiver; the name and signature strings serve the
        // reference's name and equality, not invoke.
        super(1, receiver, DeviceManagementFragment.class, "handleDeactivation",
                "handleDeactivation(Lcom/evsanor/pressreader/android/devicemanagement/model/UiAccountDevice;)V",
                0);
    }

    @Override
    public final Object invoke(Object obj) {
        UiAccountDevice uiAccountDevice = (UiAccountDevice) obj;
        Intrinsics.checkNotNullParameter(uiAccountDevice, "p0");
        Fragment fragment = (DeviceManagementFragment) this.receiver;
        DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
        Context context = fragment.getActivity();
        // When the fragment has no activity, no dialog is shown and the click has no effect.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String title = context.getString(R.string.device_management_dialog_title);
            // The device name is substituted into the title format string.
            builder.setTitle(android.support.v4.media.c_2.f(new Object[]{uiAccountDevice.name}, 1, title, "format(this, *args)"));
            builder.setMessage(R.string.device_management_dialog_message);
            builder.setPositiveButton(R.string.device_management_deauthorize, new ActionClickListener(fragment, uiAccountDevice, 1));
            builder.setNegativeButton(R.string.btn_cancel, DismissDialogListener.dismissCancel);
            builder.setOnCancelListener(DeviceCancelListener.DEVICE_MANAGEMENT);
            builder.show();
        }
        // Returns Unit whether or not a dialog was shown.
        return Unit.INSTANCE;
    }
}
