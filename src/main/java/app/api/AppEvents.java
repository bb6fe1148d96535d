package app.api;

/** Answers kept from earlier server calls stop being valid when the server or the reader's access changes. */
public final class AppEvents {
    /** Server answers kept for a while, by request url (and body hash). */
    public static final app.core.HashCache<Object> events = new app.core.HashCache<>();

    private AppEvents() {
    }

    /** Drops every kept answer, so the next calls go to the server. */
    public static void flushEvents() {
        TextFields.cache.clear();
        synchronized (events.cache) {
            events.cache.evictAll();
        }
    }
}
