/*
 * Shared dialog button listeners that all end by dismissing the dialog. The static instances
 * differ only in their action code. Every branch of onClick, the default included, calls
 * dialog.dismiss() and ignores the clicked button id.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import devicemanagement.DeviceManagementFragment;

import app.ui.collections2.CollectionEditDialog;

import keys.Keys;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance per code 0–7; codes 0–6 have their own case, and 7 falls to the default
     * branch.
     */
    public static final DismissDialogListener dismissCancel = new DismissDialogListener(0);
    public static final DismissDialogListener dismissNeutral = new DismissDialogListener(1);
    public static final DismissDialogListener dismissPositive = new DismissDialogListener(2);
    public static final DismissDialogListener dismissAlert = new DismissDialogListener(3);
    public static final DismissDialogListener dismissInfo = new DismissDialogListener(4);
    public static final DismissDialogListener dismissWarning = new DismissDialogListener(5);
    public static final DismissDialogListener dismissDefault = new DismissDialogListener(6);
    public static final DismissDialogListener dismissClose = new DismissDialogListener(7);

    /**
     * Chooses the switch branch; any value outside 0–6 takes the default branch.
     */
    public final int action;

    public DismissDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (action) {
            case 0: {
                Class cls = IdleTimeoutActivity.lastActivityClass;
                dialog.dismiss();
            } break;
            case 1: {
                dialog.dismiss();
            } break;
            case 2: {
                dialog.dismiss();
            } break;
            case 3: {
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                dialog.dismiss();
            } break;
            case 4: {
                dialog.dismiss();
            } break;
            case 5: {
                int i = BaseCommentsThreadView.defaultFlag;
                dialog.dismiss();
            } break;
            case 6: {
                int i = CollectionEditDialog.maxWidth;
                dialog.dismiss();
            } break;
            default: {
                int i = Keys.Ids.DEFAULT;
                dialog.dismiss();
            } break;
        }
    }
}
