package states;

import java.util.HashMap;

import app.resources.TranslationLanguages;
import app.translation.TranslationSource;

/** What the reader chose while reading: the language each source language is translated into, per screen. */
public final class ReadingStateRegistry {
    public final Translations translations = new Translations();

    public static final class Translations {
        private final HashMap<String, TranslationLanguages.Language> languages = new HashMap<>();

        public TranslationLanguages.Language getLanguage(String from, TranslationSource source) {
            return languages.get(source + ":" + from);
        }

        public void setLanguage(String from, TranslationSource source, TranslationLanguages.Language language) {
            languages.put(source + ":" + from, language);
        }
    }
}
