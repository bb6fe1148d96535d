/*
 * Handles a confirm click by cancelling the dialog and then starting activation on the
 * DeviceAuthorizer. It passes the user name, profile and secret captured when the listener was
 * built.
 */
package app.auth;

import android.content.DialogInterface;

import java.util.Objects;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final String userName;
    public final String userProfile;
    public final String userSecret;

    public ConfirmClickListener(DeviceAuthorizer authorizer, String userName, String userProfile, String userSecret) {
        this.authorizer = authorizer;
        this.userName = userName;
        this.userProfile = userProfile;
        this.userSecret = userSecret;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DeviceAuthorizer authorizer = this.authorizer;
        String userName = this.userName;
        String userProfile = this.userProfile;
        String userSecret = this.userSecret;
        // The authorizer is null-checked before the dialog is cancelled, so a null authorizer
        // throws while leaving the dialog open.
        Objects.requireNonNull(authorizer);
        dialogInterface.cancel();
        authorizer.authorizeByActivation(userName, userProfile, userSecret);
    }
}
