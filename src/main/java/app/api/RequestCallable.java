package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.concurrent.Callable;

import app.core.locator.AppContainer;

/**
 * Sends one request when called, chosen by kind: 0 runs an XML request (first) for a service
 * (second) and gives the request back with its parsed answer; 1 signs in to a hotspot by posting
 * the parameter named second with the value third to "v1/hotspots/authorize" for the current
 * service and gives the answer.
 */
public final class RequestCallable implements Callable<Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public RequestCallable(Object first, Object second, int kind) {
        this(first, second, null, kind);
    }

    public RequestCallable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 0) {
            TextFields request = (TextFields) first;
            request.execute((Service) second, null);
            return request;
        }
        ApiRequest.Builder builder = ((ApiRequest.Builder) first).addParam((String) second, (String) third);
        Service service = AppContainer.getInstance().getServiceManager().getPreferredService();
        return builder.build(service, "v1/hotspots/authorize").run("POST");
    }
}
