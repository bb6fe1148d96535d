/*
 * Maps the server's answer for a newly created page set to a request for that set's direct link on
 * the given service.
 */
package publications;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import app.api.PageSetApi;

/** Asks the service for the link of the page set just made. */
public final class ServiceRequestFunction implements io.reactivex.functions.Function<JsonElement, go.u_2<JsonElement>> {
    public final Service service;
    public final int mode;

    public ServiceRequestFunction(Service service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public go.u_2<JsonElement> apply(JsonElement created) {
        // If the answer is not an object or lacks "id", this throws, and the stream fails.
        return PageSetApi.getDirectLink(created.getAsJsonObject().get("id").getAsString(), service);
    }
}
