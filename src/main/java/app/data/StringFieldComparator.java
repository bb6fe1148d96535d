/*
 * Orders Language objects by name with the given Collator, so both order and ties follow the
 * collator's locale and strength settings.
 */
package app.data;

import app.model.newspaper.Language;

import java.text.Collator;
import java.util.Comparator;

public final class StringFieldComparator implements Comparator {
    public final Collator collator;

    @Override
    public final int compare(Object o1, Object o2) {
        return collator.compare(((Language)o1).name, ((Language)o2).name);
    }

    public StringFieldComparator(Collator collator) {
        this.collator = collator;
    }
}
