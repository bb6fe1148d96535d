package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** mode 0: an order's get-issues answer arrived; an order shown as the latest issue marks the answer so, and a granted issue (result 0) goes into my library. */
public final class IssueAction implements io.reactivex.functions.Consumer<Object> {
    public final OrderHelper helper;
    public final int mode;

    public IssueAction(OrderHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        GetIssuesResponse response = (GetIssuesResponse) value;
        response.isLatest = helper.showSingleIssueAsLatest;
        if (response.properties != null && "0".equals(response.properties.get("result"))) {
            helper.issueRepository.addIssue(response);
        }
    }
}
