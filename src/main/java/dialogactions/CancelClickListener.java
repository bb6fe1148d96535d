package dialogactions;

import android.content.DialogInterface;

/** A "No"/"Cancel" button: closes the dialog and does nothing else. */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
