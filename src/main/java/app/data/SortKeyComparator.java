/*
 * Compares items in one of three ways chosen by kind. source holds either a Collator or a list of
 * sort keys. Kind 0 compares countries by name with _i first, kind 1 compares translation
 * languages by name, and any other kind compares publications by where their cid appears in the
 * key list.
 */
package app.data;

import app.model.newspaper.Country;

import app.model.newspaper.Publication;

import app.resources.TranslationLanguages;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

public final class SortKeyComparator implements Comparator {
    public final int kind;
    public final Object source;

    @Override
    public final int compare(Object o1, Object o2) {
        // Starts at -1, so in kind 0 a first country coded _i returns -1 unchanged. The default
        // branch also uses it as the second index when the key list is null.
        int result = -1;
        switch (kind) {
            case 0: {
                // Countries with the "_i" code sort first, the rest by name
                Collator collator = (Collator) source;
                Country country1 = (Country) o1;
                Country country2 = (Country) o2;
                if (!"_i".equals(country1.isoCode)) {
                    if ("_i".equals(country2.isoCode)) {
                        result = 1;
                    } else {
                        result = collator.compare(country1.name, country2.name);
                    }
                }
                return result;
            }
            case 1: {
                Collator collator = (Collator) source;
                TranslationLanguages.Language entry1 = (TranslationLanguages.Language) o1;
                TranslationLanguages.Language entry2 = (TranslationLanguages.Language) o2;
                return collator.compare(entry1.name, entry2.name);
            }
            default: {
                // Publications are ordered by the position of their cid in the sort key list
                List sortKey = (List) source;
                Publication publication1 = (Publication) o1;
                Publication publication2 = (Publication) o2;
                // indexOf gives -1 for a cid missing from the list, and a null list gives -1 for
                // both. For keys [b, a], a publication with cid b has index 0 and one with cid a
                // has index 1. Both indexes are passed to tp.i_2.h.
                return tp.i_2.h(sortKey != null ? sortKey.indexOf(publication1.cid) : -1, sortKey != null ? sortKey.indexOf(publication2.cid) : result);
            }
        }
    }

    /**
     * source must match kind: a Collator for 0 and 1, and a List for any other value. Otherwise
     * compare throws ClassCastException.
     */
    public SortKeyComparator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
