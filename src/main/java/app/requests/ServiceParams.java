package app.requests;

import com.evsanor.pressreader.android.core.Service;

/** What a delivery-queue request needs of the service it goes to. */
public final class ServiceParams {
    public final Service service;

    public ServiceParams(Service service) {
        this.service = service;
    }
}
