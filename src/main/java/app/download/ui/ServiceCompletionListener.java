/*
 * Dialog click handler that dismisses the dialog and then calls downloadIssue on the owner with
 * the stored context, service, flag and completion, all passed through unchanged. Unlike the other
 * service listeners, it builds no callback of its own.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceCompletionListener implements DialogInterface.OnClickListener {
    public final NewspaperOpenHandler owner;

    public final Context context;

    public final Service service;

    public final boolean flag;

    public final kotlin.jvm.functions.Function0 completion;

    public ServiceCompletionListener(NewspaperOpenHandler owner, Context context, Service service, boolean flag, kotlin.jvm.functions.Function0 completion) {
        this.owner = owner;
        this.context = context;
        this.service = service;
        this.flag = flag;
        this.completion = completion;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.downloadIssue(context, service, flag, completion);
    }
}
