package app.config;

/** The reader's reading settings, kept by the app container. Nothing reads it yet. */
public final class ReadingSettings {
}
