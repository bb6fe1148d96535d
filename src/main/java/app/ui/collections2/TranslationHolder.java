package app.ui.collections2;

import app.resources.TranslationLanguages;

/** Keeps the translation languages last loaded from the server, and tells its owner when they change. */
public final class TranslationHolder {
    public static TranslationLanguages translations;

    private final Runnable onUpdated;

    public TranslationHolder(Runnable onUpdated) {
        this.onUpdated = onUpdated;
    }

    public void notifyUpdated() {
        onUpdated.run();
    }
}
