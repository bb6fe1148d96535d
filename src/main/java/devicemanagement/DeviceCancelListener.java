/*
 * Dialog cancel listener kept as two shared instances chosen by a type code: 0 for the device
 * management dialog, any other value for the payment options dialog. Both branches dismiss the
 * cancelled dialog; the payment branch first checks the dialog argument for null.
 */
package devicemanagement;

import android.content.DialogInterface;

import tp.Intrinsics;

import app.bundles2.PaymentOptionsFragment;

public final class DeviceCancelListener implements DialogInterface.OnCancelListener {
    public static final DeviceCancelListener DEVICE_MANAGEMENT = new DeviceCancelListener(0);
    public static final DeviceCancelListener PAYMENT_OPTIONS = new DeviceCancelListener(1);
    public final int type;

    public DeviceCancelListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                dialogInterface.dismiss();
                return;
            // Any type other than 0, not only 1, takes this branch.
            default:
                PaymentOptionsFragment.Companion companion2 = PaymentOptionsFragment.Companion;
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                return;
        }
    }
}
