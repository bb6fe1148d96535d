package app.api;

/** Answers kept from earlier server calls stop being valid when the server or the reader's access changes. */
public final class AppEvents {

    private AppEvents() {
    }

    /** Drops every kept answer, so the next calls go to the server. */
    public static void flushEvents() {
        TextFields.cache.clear();
    }
}
