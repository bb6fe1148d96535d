package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog offering a few choices; each choice's handler dismisses it. */
public class ChoiceDialog extends AppCompatDialog {
    public ChoiceDialog(Context context) {
        super(context);
    }
}
