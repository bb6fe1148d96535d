/*
 * Dialog click handler that dismisses the dialog and then calls openIssue on the owning
 * NewspaperOpenHandler with the stored context and flag; the clicked button index is ignored.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    public final NewspaperOpenHandler owner;

    public final Context context;

    public final boolean flag;

    public ConfirmDownloadListener(NewspaperOpenHandler owner, Context context, boolean flag) {
        this.owner = owner;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.openIssue(context, flag);
    }
}
