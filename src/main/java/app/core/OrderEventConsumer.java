package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * mode 0 handles reloaded issues like an order's answer; any other mode takes the payment screen's
 * answer and orders the same issue again, on the service it names.
 */
public final class OrderEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final OrderHelper helper;
    public final int mode;

    public OrderEventConsumer(OrderHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        if (mode == 0) {
            if (!helper.activity.isFinishing()) {
                helper.handleResponse((GetIssuesResponse) value, null);
            }
            return;
        }
        OrderHelper.IssueTarget target = (OrderHelper.IssueTarget) value;
        if (target.service != null) {
            helper.state.service = target.service;
        }
        helper.inProgress = false;
        helper.order();
    }
}
