/*
 * Error handler for issue processing. It dismisses the loader's progress dialog, passes the error
 * to mu.a_2.a, and then reports the stored success flag to the callback, if there is one.
 */
package app.library;

import app.callbacks3.IdleTimeoutActivity;
import app.core.OrderHelper;

public final class IssueLoadErrorConsumer implements io.reactivex.functions.Consumer {
    public final IssueLoader loader;
    public final OrderHelper.ResultCallback callback;
    public final IdleTimeoutActivity activity;
    public final boolean success;

    public IssueLoadErrorConsumer(IssueLoader loader, OrderHelper.ResultCallback callback, IdleTimeoutActivity activity, boolean success) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.success = success;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        loader.dismissProgress();
        mu.a_2.a(throwable);

        // The result is skipped when the activity is finishing; activity is dereferenced only when
        // a callback is present.
        if (callback != null && !activity.isFinishing()) {
            callback.onResult(success);
        }
    }
}
