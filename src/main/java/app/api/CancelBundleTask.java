/*
 * Runs as an RxJava Action, so the request is sent only when run is called, and any exception from
 * execute is thrown out of run.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;

/** Cancels the reader's subscription to a bundle with the "cancel-bundle" call. */
public final class CancelBundleTask implements io.reactivex.functions.Action {
    public final int bundleId;
    public final Service service;

    public CancelBundleTask(int bundleId, Service service) {
        this.bundleId = bundleId;
        this.service = service;
    }

    @Override
    public void run() throws Exception {
        TextFields request = new TextFields("cancel-bundle", false);
        request.cacheEnabled = false;
        // The body holds only the id, so a bundleId of 42 sends <bundle-id>42</bundle-id>.
        request.body = "<bundle-id>" + bundleId + "</bundle-id>";
        request.execute(service, null);
    }
}
