package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

/** Catalog details of one publication from the service's REST API. */
public final class CatalogApi {

    private CatalogApi() {
    }

    public static go.u_2<JsonElement> getPublicationDetails(Service service, String cid) {
        return new ApiRequest(service, String.format("v1/publications/%s", cid)).get();
    }
}
