/*
 * Dialog click handler that dismisses the dialog and calls downloadIssue with the themed
 * wrappedContext and true, the only listener here to pass true. Its callback is a ReloadAction
 * holding the plain context and flag, so that context, not the wrapper, reaches openIssue.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

public final class WrappedDownloadListener implements DialogInterface.OnClickListener {

    public final NewspaperOpenHandler owner;

    public final androidx.appcompat.view.ContextThemeWrapper wrappedContext;

    public final Service service;

    public final Context context;

    public final boolean flag;

    public WrappedDownloadListener(NewspaperOpenHandler owner, androidx.appcompat.view.ContextThemeWrapper wrappedContext, Service service, Context context, boolean flag) {
        this.owner = owner;
        this.wrappedContext = wrappedContext;
        this.service = service;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.downloadIssue(wrappedContext, service, true, new ReloadAction(owner, context, flag));
    }
}
