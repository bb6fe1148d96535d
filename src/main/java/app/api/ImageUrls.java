/*
 * Keeps, for each service name, the thumbnail URL list a ServiceFetchTask returns, so later
 * lookups reuse it instead of asking again. getThumbnailUrl and its four aliases read the shared
 * concurrent map and call request on a miss, which fetches, stores and then hands the list on. Two
 * lookups that miss at the same time can both fetch, and the later put wins.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.mirovik.ServiceFetchTask;

/**
 * The thumbnail URL patterns a service gives ("get-thumbnail-urls"), kept per service once loaded.
 * Each lookup picks one pattern at random and announces it on updates.
 */
public final class ImageUrls {
    public static final ImageUrls INSTANCE = new ImageUrls();
    public static final ImageUrls instance = INSTANCE;
    public static final dp.b_2<String> updates = new dp.b_2<>();
    static final ConcurrentHashMap<String, List<String>> urls = new ConcurrentHashMap<>();

    private ImageUrls() {
    }

    /** Loads the service's list again and keeps it. */
    public static go.u_2<String> request(Service service) {
        return go.u_2.r(() -> {
            List<String> list = (List<String>) new ServiceFetchTask(service, 2).call();
            urls.put(key(service), list);
            return list;
        }).t(JsonResponseMapper.RANDOM_STRING);
    }

    public static go.u_2<String> getThumbnailUrl(Service service) {
        List<String> list = urls.get(key(service));
        // A null list and an empty list both count as a miss, so an empty answer is fetched again
        // on every lookup.
        return list == null || list.isEmpty() ? request(service) : go.u_2.s(list).t(JsonResponseMapper.RANDOM_STRING);
    }

    public static go.u_2<String> getThumbnailUrls(Service service) {
        return getThumbnailUrl(service);
    }

    public static go.u_2<String> getImageUrl(Service service) {
        return getThumbnailUrl(service);
    }

    public static go.u_2<String> getImageUrls(Service service) {
        return getThumbnailUrl(service);
    }

    public static go.u_2<String> fetch(Service service) {
        return getThumbnailUrl(service);
    }

    /**
     * A null service maps to the empty key, so all lookups with a null service share one entry.
     */
    static String key(Service service) {
        return service == null ? "" : String.valueOf(service.getName());
    }
}
