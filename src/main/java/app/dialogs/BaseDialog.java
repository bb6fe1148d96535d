package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog a screen opens over itself and removes again. */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
