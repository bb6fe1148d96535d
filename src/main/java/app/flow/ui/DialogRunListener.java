/*
 * Dialog click listener that, in mode 0, hands the click to BaseController.onDialogClick; in any
 * other mode it dismisses the dialog and then runs the action if one was given.
 */
package app.flow.ui;

import android.content.DialogInterface;

import app.browse.RadioFragment;

/**
 * Преобирразет слушатель DialogInterface в Runnable - действие
 */
public final class DialogRunListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Runnable action;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // Only this branch passes the clicked button index on, so what happens for each
                // button is decided by BaseController.
                BaseController.onDialogClick(this.action, dialogInterface, which);
                return;
            default:
                Runnable runnable = this.action;
                RadioFragment.Companion companion = RadioFragment.Companion;
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }

    public DialogRunListener(Runnable runnable, int i) {
        this.mode = i;
        this.action = runnable;
    }
}
