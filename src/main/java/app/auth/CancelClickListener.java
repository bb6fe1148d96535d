/*
 * Cancels the dialog and then calls disposeSubscription on the DeviceAuthorizer. It takes the same
 * two steps whatever value variant holds.
 */
package app.auth;

import android.content.DialogInterface;

import java.util.Objects;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final DeviceAuthorizer authorizer;

    public CancelClickListener(DeviceAuthorizer authorizer, int variant) {
        this.variant = variant;
        this.authorizer = authorizer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.variant != 0) {
            DeviceAuthorizer authorizer = this.authorizer;
            Objects.requireNonNull(authorizer);
            dialogInterface.cancel();
            // The cancel comes before disposal, so the dialog is already closed if
            // disposeSubscription throws. A null authorizer throws before either step.
            authorizer.disposeSubscription();
            return;
        }
        DeviceAuthorizer authorizer = this.authorizer;
        Objects.requireNonNull(authorizer);
        dialogInterface.cancel();
        authorizer.disposeSubscription();
    }
}
