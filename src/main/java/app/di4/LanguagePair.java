/*
 * A value type for one source-to-target language-code pair, compared by both codes so that lists
 * of pairs can be searched and removed from by content.
 */
package app.di4;

/** A language pair the reader auto-translates: articles in fromLanguage are shown in toLanguage. */
public final class LanguagePair {
    public final String fromLanguage;
    public final String toLanguage;

    public LanguagePair(String fromLanguage, String toLanguage) {
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguagePair && fromLanguage.equals(((LanguagePair) other).fromLanguage)
                && toLanguage.equals(((LanguagePair) other).toLanguage);
    }

    @Override
    public int hashCode() {
        // Mixes both codes so that equal pairs hash alike, matching equals.
        return fromLanguage.hashCode() * 31 + toLanguage.hashCode();
    }
}
