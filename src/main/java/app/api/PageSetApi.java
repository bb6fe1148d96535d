package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/** Page sets (pages of an issue saved or shared together) on the service's REST API. */
public final class PageSetApi {

    private PageSetApi() {
    }

    public static go.u_2<JsonElement> loadPageSet(Service service, String id) {
        return new ApiRequest(service, String.format("v1/pagesets/%s", id)).get();
    }

    public static go.u_2<JsonElement> getPageSet(Service service, String id) {
        return loadPageSet(service, id);
    }

    /** The page set's link to share; the answer holds it under "url". */
    public static go.u_2<JsonElement> getDirectLink(String id, Service service) {
        return new ApiRequest(service, String.format("v1/pagesets/%s/directlink/", id)).get();
    }

    /** Makes a page set of the issue's pages: {"pages":[1,2]}. */
    public static go.u_2<JsonElement> createPageSet(Service service, String issueId, Set<Integer> pageNumbers) {
        JsonArray pages = new JsonArray();
        for (Integer page : pageNumbers) {
            pages.add(page);
        }
        JsonObject body = new JsonObject();
        body.add("pages", pages);
        ApiRequest request = new ApiRequest(service, String.format("v1/issues/%s/pagesets", issueId));
        request.setJsonBody(body);
        return request.post();
    }

    /** Puts the page set into the collections the payload lists. */
    public static go.u_2<JsonElement> postCollections(String id, Service service, JsonObject collections) {
        ApiRequest request = new ApiRequest(service, String.format("v1/pagesets/%s/collections/", id));
        request.setJsonBody(collections);
        return request.post();
    }
}
