/*
 * Builds a GET request for the collection's key under collections/, runs it, and returns the JSON
 * answer.
 */
package gk;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import loading.LoadMode;

/** A service's collections on the server: load fetches one collection, on the calling thread. */
public final class CollectionApi {
    public final Service service;

    public CollectionApi(Service service) {
        this.service = service;
    }

    public JsonElement load(Collection collection, LoadMode mode) throws Exception {
        // A key of abc gives the path collections/abc/.
        ApiRequest request = new ApiRequest(service, String.format("collections/%s/", collection.key));
        // Only the DEFAULT mode lets the request use its cache. Every other mode sets useCache to
        // false.
        request.useCache = mode == LoadMode.DEFAULT;
        return request.run("GET");
    }
}
