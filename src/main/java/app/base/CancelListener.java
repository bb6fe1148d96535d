package app.base;

import android.content.DialogInterface;

/** A dialog's cancel button: closes the dialog and changes nothing. */
public final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
