package app.config;

/** The app's feature switches the reader changes, kept by the app container. Nothing reads it yet. */
public final class FeatureSettings {
}
