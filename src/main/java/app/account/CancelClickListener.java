package app.account;

import android.content.DialogInterface;

/** A dialog's cancel button: closes the dialog and nothing else. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
