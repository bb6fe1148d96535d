/*
 * Dismisses the dialog on any click. The two shared instances differ only in variant, and both
 * branches dismiss the same way.
 */
package app.auth;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds only a final variant, so these shared instances can be reused across
     * dialogs instead of creating new ones.
     */
    public static final DismissClickListener DISMISS = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_WITH_TRACE = new DismissClickListener(1);
    public final int variant;

    public DismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.variant != 0) {
            int mode = BaseCommentsThreadView.defaultFlag;
            dialogInterface.dismiss();
            return;
        }
        dialogInterface.dismiss();
    }
}
