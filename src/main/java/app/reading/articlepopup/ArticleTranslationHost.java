/*
 * Contract for a view that loads an article translation for a chosen language and reports the ISO
 * code of the translation it shows.
 */
package app.reading.articlepopup;

import app.resources.TranslationLanguages;

public interface ArticleTranslationHost {
    public void loadTranslation(TranslationLanguages.Language language);

    public String getTranslatedLanguageIso();
}
