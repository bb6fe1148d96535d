package app.core.locator;

import android.content.Context;

import app.di4.AutoTranslationRepository;

/** The app's article translation parts: the user's auto-translation choices. */
public final class TranslationComponent {
    public final AutoTranslationRepository autoTranslation;
    /** The same repository under the name the feeds read the reader's language choices by. */
    public final AutoTranslationRepository languages;

    public TranslationComponent(Context context) {
        autoTranslation = languages = new AutoTranslationRepository(context);
    }
}
