package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** mode 0: an order's get-issues answer arrived; an issue granted ("result" 0) goes to the order listener. */
public final class IssueAction implements jo.e_2<Object> {
    public final OrderHelper helper;
    public final int mode;

    public IssueAction(OrderHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        GetIssuesResponse response = (GetIssuesResponse) value;
        OrderHelper.OrderListener listener = helper.orderListener;
        if (listener != null && "0".equals(response.properties.get("result"))) {
            listener.onIssuesLoaded(response);
        }
    }
}
