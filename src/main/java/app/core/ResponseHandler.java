/*
 * Turns each reloaded get-issues answer into a deferred step that re-reads the subscription status
 * of the order's service and then passes the same answer on.
 */
package app.core;

import app.api.SubscriptionApi;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** mode 1: with the reloaded issues, the order's service status is read again for the checks that follow. */
public final class ResponseHandler implements io.reactivex.functions.Function<Object, io.reactivex.SingleSource<Object>> {
    public final OrderHelper helper;
    public final int mode;

    public ResponseHandler(OrderHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public io.reactivex.SingleSource<Object> apply(Object value) {
        GetIssuesResponse response = (GetIssuesResponse) value;
        // fromCallable defers the status call until subscription, so it runs on whatever scheduler
        // the chain uses.
        return io.reactivex.Single.fromCallable(() -> {
            SubscriptionState status = SubscriptionApi.subscriptionStatus(helper.state.service);
            // A null status keeps the previous state.status.
            if (status != null) {
                helper.state.status = status;
            }
            return response;
        });
    }
}
