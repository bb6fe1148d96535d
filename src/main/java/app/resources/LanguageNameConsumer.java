/*
 * Sets a language's name from its code and stores the language under that code in the owning
 * TranslationLanguages map, replacing any earlier entry. The name is the locale's display name in
 * the default locale with its first character upper-cased, e.g. code "de" on an English device
 * gives "German".
 */
package app.resources;

import java.util.Locale;
import java.util.function.Consumer;

public final class LanguageNameConsumer implements Consumer {
            public final TranslationLanguages languages;

            public LanguageNameConsumer(TranslationLanguages languages) {
                        super();
                        this.languages = languages;
            }

            @Override
            public final void accept(Object value) {
                        TranslationLanguages languages = this.languages;
                        TranslationLanguages.Language language = (TranslationLanguages.Language)value;
                        Locale locale = Locale.forLanguageTag(language.code);
                        Locale defaultLocale = Locale.getDefault();
                        String displayName = locale.getDisplayName(defaultLocale);
                        // If the display name is empty, substring(0, 1) throws
                        // StringIndexOutOfBoundsException.
                        String first = displayName.substring(0, 1).toUpperCase();
                        String rest = displayName.substring(1);
                        displayName = first + rest;
                        language.name = displayName;
                        languages.languagesByCode.put(language.code, language);
            }
}
