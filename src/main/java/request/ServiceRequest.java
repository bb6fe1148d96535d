package request;

import com.evsanor.pressreader.android.core.Service;

/** A delivery-queue command for a service: path is the command, query its XML body. */
public class ServiceRequest {
    public final Service service;
    public final String path;
    public final String query;

    public ServiceRequest(Service service, String command, String body) {
        this.service = service;
        this.path = command;
        this.query = body == null ? "" : body;
    }
}
