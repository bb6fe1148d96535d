package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** mode 0: an order's get-issues answer arrived; an order shown as the latest issue marks the answer so. */
public final class IssueAction implements jo.e_2<Object> {
    public final OrderHelper helper;
    public final int mode;

    public IssueAction(OrderHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        ((GetIssuesResponse) value).isLatest = helper.showSingleIssueAsLatest;
    }
}
