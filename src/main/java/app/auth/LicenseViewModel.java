package app.auth;

import android.app.Activity;
import android.content.DialogInterface;

import app.core.Ref;
import nl.FeedbackHelper;

/** The feedback button of the device authorization error: its first click closes the dialog and opens the feedback form. */
public final class LicenseViewModel implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final Ref flag;
    public final int kind;

    public LicenseViewModel(DeviceAuthorizer authorizer, Ref flag, int kind) {
        this.authorizer = authorizer;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialog.dismiss();
            FeedbackHelper.INSTANCE.show((Activity) authorizer.context, null);
        }
    }
}
