/*
 * Handles a button in an order dialog. On the first click through the shared flag, it dismisses
 * the dialog, reports a failed result, then hands the stored issues response to the presenter's
 * order listener if one is set.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class IssueClickHandler implements DialogInterface.OnClickListener {

    public final Ref flag;

    public final GetIssuesResponse issues;

    public final OrderHelper presenter;

    public IssueClickHandler(OrderHelper orderHelper, Ref ref, GetIssuesResponse getIssuesResponse) {

        this.presenter = orderHelper;
        this.flag = ref;
        this.issues = getIssuesResponse;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (!(Boolean) this.flag.value) {
            this.flag.value = Boolean.TRUE;
            dialog.dismiss();
            // notifyResult runs first, so the listener hears about the failed issues only after
            // the result is reported; a null orderListener just skips that step.
            this.presenter.notifyResult(false);
            OrderHelper.OrderListener listener = this.presenter.orderListener;
            if (listener != null) {
                listener.onIssuesFailed(this.issues);
            }
        }
    }
}
