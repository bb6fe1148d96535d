/*
 * Handles the cancel path of the connection error dialog. It shares one Boolean flag with that
 * dialog's two button listeners, and it acts only while the flag is still false. When it acts, it
 * sets the flag, dismisses the dialog and then calls the owner's errorListener if one is set.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    public final Ref flag;
    public final ConnectionErrorDialog owner;
    public CancelFlagListener(Ref flag, ConnectionErrorDialog owner) {
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Ref ref = this.flag;
        ConnectionErrorDialog dialog = this.owner;
        Ref flag = ref;
        DialogInterface dialogInterface2 = dialogInterface;
        // The flag is false only until one of the dialog's listeners has handled it, so only one
        // of cancel, retry and cancel-button reaches the owner.
        if (!((Boolean) flag.value).booleanValue()) {
            flag.value = Boolean.TRUE;
            dialogInterface2.dismiss();
            ContentLoader.OnResultListener onResultListener = dialog.errorListener;
            if (onResultListener != null) {
                onResultListener.onResult();
            }
        }
    }
}
