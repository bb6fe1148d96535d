/*
 * Dialog button listener whose action is chosen by actionId, with four shared instances for ids 0
 * to 3. Id 0 cancels the dialog, which on Android also fires its cancel listener before
 * dismissing. Every other id only dismisses the dialog. The pressed button is not read.
 */
package app.dialog;

import android.content.DialogInterface;

import app.publications.hub2.PublicationsFragment;

import app.settings4.SettingsFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener CANCEL_ACTION = new DialogClickListener(0);
    public static final DialogClickListener DISMISS_ACTION = new DialogClickListener(1);
    public static final DialogClickListener DISMISS_TL_ACTION = new DialogClickListener(2);
    public static final DialogClickListener DISMISS_DEFAULT_ACTION = new DialogClickListener(3);
    public final int actionId;

    public DialogClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0: {
                // cancel is used instead of dismiss so that any OnCancelListener on the dialog
                // runs.
                dialog.cancel();
                break;
            }
            case 1: {
                PublicationsFragment.Companion companion = PublicationsFragment.Companion;
                dialog.dismiss();
                break;
            }
            case 2: {
                SettingsFragment.SettingsFragmentFactory factory = SettingsFragment.factory;
                dialog.dismiss();
                break;
            }
            // Covers id 3 and any id outside 0 to 2.
            default: {
                SettingsFragment.SettingsFragmentFactory factory = SettingsFragment.factory;
                dialog.dismiss();
                break;
            }
        }
    }
}
