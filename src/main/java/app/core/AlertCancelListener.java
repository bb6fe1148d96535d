package app.core;

import android.content.DialogInterface;

import dialog.DialogSpec;

/** Cancelling an alert (back key, outside tap) does what its negative button does. */
public final class AlertCancelListener implements DialogInterface.OnCancelListener {
    public final DialogSpec alert;
    public final int kind;

    public AlertCancelListener(DialogSpec alert, int kind) {
        this.alert = alert;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Runnable action = alert.negativeButton == null ? null : alert.negativeButton.action;
        if (action != null) {
            action.run();
        }
    }
}
