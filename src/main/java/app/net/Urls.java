package app.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

/**
 * Requests keyed by their URL: while one request for a URL is running, a second one for the same
 * URL shares its result instead of going to the server again.
 */
public final class Urls {
    private static final Map<String, Single<?>> IN_FLIGHT = new ConcurrentHashMap<>();

    private Urls() {
    }

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> build(String url) {
        return upstream -> {
            Single<T> shared = upstream.doFinally(() -> IN_FLIGHT.remove(url)).cache();
            Single<?> running = IN_FLIGHT.putIfAbsent(url, shared);
            return running != null ? (Single<T>) running : shared;
        };
    }
}
