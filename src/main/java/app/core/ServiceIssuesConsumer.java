/*
 * Consumes RxJava items on behalf of an OrderHelper, with mode deciding how each item is read.
 * Mode 0 takes a GetIssuesResponse and passes it to handleResponse. Any other mode takes a
 * ServiceChange, pushes a differing service to the order callback's details view, and refreshes
 * when the change concerns the publication in state.cid.
 */
package app.core;

import app.reading.articlepopup.ArticleImagesListener;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceIssuesConsumer implements Consumer {
    public final int mode;
    public final OrderHelper helper;

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0: {
                OrderHelper helper = this.helper;
                GetIssuesResponse response = (GetIssuesResponse) o;
                // Skipped while the activity is finishing, so the response never reaches a closing
                // screen.
                if (!helper.activity.isFinishing()) {
                    helper.handleResponse(response, null);
                }
                return;
            }
            default: {
                OrderHelper helper = this.helper;
                OrderHelper.ServiceChange change = (OrderHelper.ServiceChange) o;
                // Locks the helper so the comparison with state and the refresh do not interleave
                // with other code synchronized on the same helper.
                synchronized (helper) {
                    // Forward a newly selected service to the listener
                    if (helper.orderCallback != null && !change.service.equals(helper.state.service)) {
                        OrderHelper.OrderCallback listener = helper.orderCallback;
                        Service service = change.service;
                        ((ArticleImagesListener) listener).articleDetailsView.service = service;
                    }
                    if (helper.state.cid.equals(change.publicationId)) {
                        helper.refresh();
                    }
                }
                return;
            }
        }
    }

    public ServiceIssuesConsumer(OrderHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }
}
