package paging;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import params.PageParams;

/** Page requests of a list the server pages by item id; they run on the calling thread. */
public final class PageRequests {
    private PageRequests() {
    }

    /** The list's first page. */
    public static JsonElement load(Service service, PageParams params) {
        return request(service, params, null);
    }

    /** The page that follows the item with this id. */
    public static JsonElement loadAfter(Service service, PageParams params, long id) {
        return request(service, params, id);
    }

    private static JsonElement request(Service service, PageParams params, Long afterId) {
        ApiRequest request = new ApiRequest(service, params.path);
        request.addParam("limit", String.valueOf(params.limit));
        if (afterId != null) {
            request.addParam("afterId", String.valueOf(afterId));
        }
        try {
            return request.run("GET");
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
