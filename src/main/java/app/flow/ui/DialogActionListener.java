/*
 * Dialog click listener that ignores which button was clicked; the mode given at construction only
 * decides whether a null action is accepted.
 */
package app.flow.ui;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

/**
 * Закрывает диалог и выполняет действие
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Runnable action;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            // Mode 0 accepts a null action: the dialog is still dismissed and nothing else runs.
            case 0:
                Runnable runnable = this.action;
                int i = BaseDialogFragment.defaultFlag;
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Any other mode runs the action without a check, so it needs a non-null Runnable or
            // the click throws NullPointerException.
            default:
                Runnable runnable2 = this.action;
                int i2 = BaseCommentsThreadView.defaultFlag;
                dialogInterface.dismiss();
                runnable2.run();
                return;
        }
    }

    public DialogActionListener(Runnable runnable, int i) {
        this.mode = i;
        this.action = runnable;
    }
}
