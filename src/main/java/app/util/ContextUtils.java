package app.util;

import android.content.Context;
import android.content.res.Configuration;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.api.CollectionApi;
import app.article2.Article;

/**
 * Small helpers around the context and the current service.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isAuthorized(Service service) {
        return service != null && service.isAuthorized();
    }

    /** The service's id, or 0 without a service. */
    public static long getServiceId(Service service) {
        return service != null ? service.id : 0L;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Where collections cannot be edited, saving puts the article into the reader's first
     * collection besides the ones it is in; onAdded gets that collection's id. Without any
     * collection the call fails.
     */
    public static go.b_2 addToCollection(Service service, Article article, io.reactivex.functions.Consumer<String> onAdded) {
        go.u_2<String> added = CollectionApi.collections(service).o(json -> {
            String id = json.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
            Set<String> ids = new LinkedHashSet<String>(article.collections);
            ids.add(id);
            ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", article.getId()));
            request.setJsonBody(CollectionApi.collectionsPayload(ids));
            return request.put().t(answer -> id);
        });
        return go.b_2.n(added.m(onAdded));
    }
}
