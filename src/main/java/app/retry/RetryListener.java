package app.retry;

import app.core.ContentLoader;
import app.observers.ServicesFragment;
import app.services.ServiceItem;

/** Runs again what failed for want of a connection, once the connection is back: mode 0 unsubscribes the fragment's item. */
public final class RetryListener implements ContentLoader.OnDoneListener {
    public final Object target;
    public final Object item;
    public final int mode;

    public RetryListener(Object target, Object item, int mode) {
        this.target = target;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onDone() {
        ((ServicesFragment) target).unsubscribe((ServiceItem) item);
    }
}
