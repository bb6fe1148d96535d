package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/** A call to a service path; the same thing as {@link ApiRequest}, under the name some callers use. */
public class ServiceRequest extends ApiRequest {

    public ServiceRequest(Service service, String path) {
        super(service, path);
    }

    public ServiceRequest(String baseUrl, Service service, String path) {
        super(baseUrl, service, path);
    }
}
