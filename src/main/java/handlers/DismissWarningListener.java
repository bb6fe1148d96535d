/*
 * A single shared listener that dismisses whichever dialog reports the click, whatever button was
 * pressed.
 */
package handlers;

import android.content.DialogInterface;

/** Closes the warning dialog it belongs to. */
public final class DismissWarningListener implements DialogInterface.OnClickListener {
    public static final DismissWarningListener INSTANCE = new DismissWarningListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
