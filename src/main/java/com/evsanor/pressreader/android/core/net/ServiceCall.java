package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * A call to a service path; the same thing as {@link ApiRequest}, under the name some callers use. Its caller (the
 * article popup's social/get) subscribes on the main thread with no scheduler, so the call runs on an IO thread and
 * answers on the main thread, after the popup's rows are bound.
 */
public class ServiceCall extends ApiRequest {

    public ServiceCall(Service service, String path) {
        super(service, path);
    }

    @Override
    public go.u_2<JsonElement> execute() {
        return super.execute().D(cp.a_2.c).u(ho.a_2.a());
    }
}
