/*
 * Dialog click listener with four shared instances. Each one dismisses the clicked dialog
 * whichever button was pressed.
 */
package app.library;

import android.content.DialogInterface;

import app.autotranslate.AutoTranslateSettingsFragment;

import layoutlisteners.MyLibrarySeeAllFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The action codes 0 to 3 select the switch branches. Any other code falls into the default
     * branch.
     */
    public static final DismissClickListener DISMISS = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_AND_RESET = new DismissClickListener(1);
    public static final DismissClickListener DISMISS_AND_CLEAR = new DismissClickListener(2);
    public static final DismissClickListener DISMISS_AND_REFRESH = new DismissClickListener(3);

    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;
            case 1: {
                MyLibrarySeeAllFragment.Companion companion = MyLibrarySeeAllFragment.Companion;
                dialog.dismiss();
                return;
            }
            case 2: {
                dialog.dismiss();
                return;
            }
            default: {
                int requestCode = AutoTranslateSettingsFragment.DEFAULT_POSITION;
                dialog.dismiss();
                return;
            }
        }
    }
}
