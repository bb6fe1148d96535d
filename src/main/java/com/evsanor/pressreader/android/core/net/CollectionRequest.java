package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/** A call to a service path; the same thing as {@link ApiRequest}, under the name some callers use. */
public class CollectionRequest extends ApiRequest {

    public CollectionRequest(Service service, String path) {
        super(service, path);
    }
}
