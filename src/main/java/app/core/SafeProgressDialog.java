/*
 * Progress dialog whose dismiss() catches any Exception from the platform dismissal and logs it,
 * so a failed dismissal never reaches the caller.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;

import logging.Logger;

public final class SafeProgressDialog extends ProgressDialog {

    @Override
    public final void dismiss() {

        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.tree.error(e);
        }
    }

    public SafeProgressDialog(Context context) {

        super(context);
    }
}
