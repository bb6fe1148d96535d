package app.core.locator;

import android.content.Context;

import app.di4.AutoTranslationRepository;

/** The app's article translation parts: the user's auto-translation choices. */
public final class TranslationComponent {
    public final AutoTranslationRepository autoTranslation;

    public TranslationComponent(Context context) {
        autoTranslation = new AutoTranslationRepository(context);
    }
}
