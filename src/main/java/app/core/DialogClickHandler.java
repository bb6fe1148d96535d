/*
 * Handles a button in an order dialog without any shared flag; each branch acts only while the
 * presenter's activity is not finishing. Kind 0 dismisses, clears inProgress and reports failure;
 * any other kind dismisses and opens the full-version install link.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import au.com.pacificmags.digital.diabeticliving.R;

import logging.Logger;
import app.navigation2.AppNavigator;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final OrderHelper presenter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (kind) {
            case 0:
                if (!presenter.activity.isFinishing()) {
                    dialog.dismiss();
                    presenter.inProgress = false;
                    presenter.notifyResult(false);
                }
                return;
            default:
                if (!presenter.activity.isFinishing()) {
                    dialog.dismiss();
                    // The link text and the package manager come from the navigator's context, but
                    // the intent is started from the presenter's activity.
                    AppNavigator navigator = presenter.navigator;
                    Activity activity = presenter.activity;
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW")
                                .setData(Uri.parse(navigator.context.getString(R.string.install_fullversion_link)));
                        // Fall back to a chooser when no app handles the link directly
                        if (intent.resolveActivity(navigator.context.getPackageManager()) == null) {
                            intent = Intent.createChooser(intent, navigator.context.getString(R.string.install_fullversion));
                        }
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        // Any Throwable from parsing or starting is logged; the dialog stays
                        // dismissed and no result is reported.
                        Logger.tree.error(e);
                    }
                }
                return;
        }
    }

    public DialogClickHandler(OrderHelper orderHelper, int i) {

        this.kind = i;
        this.presenter = orderHelper;
    }
}
