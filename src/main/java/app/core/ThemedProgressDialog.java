/*
 * Progress dialog built from a ContextThemeWrapper. Its dismiss() catches any Exception from the
 * platform dismissal and logs it, so the caller never sees it.
 */
package app.core;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import logging.Logger;

public final class ThemedProgressDialog extends ProgressDialog {

    @Override
    public final void dismiss() {

        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.tree.error(e);
        }
    }

    public ThemedProgressDialog(ContextThemeWrapper contextThemeWrapper) {

        super(contextThemeWrapper);
    }
}
