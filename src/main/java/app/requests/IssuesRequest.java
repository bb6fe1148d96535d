package app.requests;

import request.ServiceRequest;

/** A delivery-queue command about issues (get-issues and the like), with its XML body, for the service of params. */
public final class IssuesRequest extends ServiceRequest {

    public IssuesRequest(ServiceParams params, String command, String body) {
        super(params.service, command, body);
    }
}
