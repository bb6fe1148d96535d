/*
 * Drives in-app updates for an activity. The constructor gets an update manager from a
 * process-wide holder that is built once, and hands a ListenerDispatcher of kind 4 and this
 * updater to it. a() receives InstallState values: status 5 shows a persistent failure snackbar
 * and status 11 shows a restart snackbar. startUpdate launches an update flow for this activity
 * under request code 500.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.comscore.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;

import app.callbacks4.ListenerDispatcher;
import app.core.locator.AppContainer;
import logging.Logger;
import settings.UserSettings;
import g6.d2_2;

public final class InAppUpdater implements q8.a_2 {

    public final UserSettings appSettings;

    /**
     * Set in the constructor to 345600000 ms, which is 4 days.
     */
    public final int updateIntervalMillis;

    public final int updateCheckLimit;

    public final int requestCode;

    public Activity activity;

    public o8.b_2 appUpdateManager;

    public int lastInstallResult;

    public InAppUpdater(Activity activity) {

        this.activity = activity;
        // User settings are read from the AppContainer singleton at construction, so the container
        // must be initialised before an updater is created.
        appSettings = AppContainer.getInstance().getUserSettings();
        requestCode = 500;
        updateIntervalMillis = 345600000;
        updateCheckLimit = 20;
        Context context = this.activity;
        o8.r managerHolder;
        // The holder is created under the class lock only while its static slot is null, so every
        // later updater reuses the first one built, with whatever context it got.
        synchronized (o8.d_2.class) {
            if (o8.d_2.b == null) {
                ra.c_2 builder = new ra.c_2();
                Context applicationContext = context.getApplicationContext();
                d2_2 contextHolder = new d2_2(applicationContext != null ? applicationContext : context, 3);
                builder.b = contextHolder;
                o8.d_2.b = new o8.r(contextHolder);
            }
            managerHolder = o8.d_2.b;
        }
        o8.b_2 manager = (o8.b_2) managerHolder.b.zza();
        appUpdateManager = manager;
        appUpdateManager.c().e(new ListenerDispatcher(this, 4));
        appUpdateManager.d(this);
    }

    /** What the store says of an update: one may be started, as when the updater was made. */
    public final void onAppUpdateInfo(o8.a_2 info) {
        // Passes the info to a new ListenerDispatcher of kind 4, the same kind the constructor
        // hands to the manager.
        new ListenerDispatcher(this, 4).onSuccess(info);
    }

    @Override
    public final void a(Object update) {

        InstallState state = (InstallState) update;
        switch (state.installStatus()) {
            // installation failed
            case 5:
                // The snackbar is anchored on the view with id title and stays until dismissed;
                // its message text is set to white, and the error code is logged.
                View view = activity.findViewById(R.id.title);
                Snackbar snackbar = Snackbar.make(view, view.getResources().getText(au.com.pacificmags.digital.diabeticliving.R.string.update_failed), Snackbar.LENGTH_INDEFINITE);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(Color.WHITE);
                snackbar.show();
                Logger.tree.warn("Update installation failed with result code: " + state.installErrorCode());
                return;
            // update downloaded
            case 11:
                showUpdateDownloadedSnackbar();
                return;
            // Every other install status is ignored.
            default:
                return;
        }
    }

    public final void showUpdateDownloadedSnackbar() {

        View view = activity.findViewById(R.id.title);
        Snackbar snackbar = Snackbar.make(view, view.getResources().getText(au.com.pacificmags.digital.diabeticliving.R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        // The restart action is a ClickListeners of kind 4 that holds this updater; the action
        // text is set to white.
        com.braze.ui.inappmessage.ClickListeners restartListener = new com.braze.ui.inappmessage.ClickListeners(this, 4);
        snackbar.setAction(snackbar.getContext().getText(au.com.pacificmags.digital.diabeticliving.R.string.restart), restartListener);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);
        snackbar.show();
    }

    public final void startUpdate(o8.a_2 update, int type) {

        try {
            // lastInstallResult records type only when the manager call returns normally; a
            // Throwable skips that line and propagates unchanged.
            appUpdateManager.a(update, type, this.activity, this.requestCode);
            this.lastInstallResult = type;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {

        // T is erased at run time, so the cast does nothing and the original throwable, checked or
        // not, is thrown as is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
