/*
 * Dialog click handler that dismisses the dialog and passes the shared prefs, the key
 * "autodownload_prompt_dont_show" and true to d_2.l. Only after that call does it open the issue
 * through the owner with the stored context and flag.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.core.locator.AppContainer;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {
    public final Context context;

    public final boolean flag;

    public final NewspaperOpenHandler owner;

    public DontShowAgainListener(NewspaperOpenHandler owner, Context context, boolean flag) {
        this.owner = owner;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.support.v4.media.session.d_2.l(AppContainer.getInstance().getPrefsHolder().prefs, "autodownload_prompt_dont_show", true);
        owner.openIssue(context, flag);
    }
}
