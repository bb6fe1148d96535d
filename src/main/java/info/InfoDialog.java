package info;

import android.app.Dialog;
import android.content.Context;

/** A dialog of information; its close button dismisses it (DispatchClickListener kind 25). */
public class InfoDialog extends Dialog {
    public static final int DIALOG_ID = 0;

    public InfoDialog(Context context) {
        super(context);
    }
}
