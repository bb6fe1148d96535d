package collections2;

import app.resources.TranslationLanguages;

/** The translation language picker's callback contract. */
public final class LanguagePicker {
    private LanguagePicker() {
    }

    public interface Listener {
        void onLanguageSelected(TranslationLanguages.Language language);
    }
}
