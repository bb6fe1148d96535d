/*
 * Turns off internal storage through the authorizer's connectivity object and then reports the
 * result for the current service. It acts at most once per Ref flag.
 */
package app.auth;

import android.content.DialogInterface;

import app.core.Ref;

import java.util.Objects;

public final class DisableOptionClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final Ref flag;
    public final boolean shouldNotify;

    public DisableOptionClickListener(DeviceAuthorizer authorizer, Ref flag, boolean shouldNotify) {
        this.authorizer = authorizer;
        this.flag = flag;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DeviceAuthorizer authorizer = this.authorizer;
        Ref flag = this.flag;
        boolean shouldNotify = this.shouldNotify;
        Objects.requireNonNull(authorizer);
        // The flag is set to TRUE before anything else, so a second click, or another listener
        // sharing this Ref, does nothing. A null value fails on unboxing.
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialogInterface.cancel();
            authorizer.connectivity.setInternalStorageAllowed(false);
            // The storage setting changes before notifyResult runs, which receives shouldNotify
            // and currentService as they stand.
            authorizer.notifyResult(shouldNotify, authorizer.currentService);
        }
    }
}
