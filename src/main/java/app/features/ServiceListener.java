package app.features;

/** Told to refresh what it shows when the services change. */
public interface ServiceListener {
    void refresh();
}
