package app.config;

/** The app's feature switches the reader changes, kept by the app container. */
public final class FeatureSettings {
    /** A click on a library item opens its details screen rather than the item itself. */
    public boolean itemDetailsEnabled;

    public boolean isItemDetailsEnabled() {
        return itemDetailsEnabled;
    }
}
