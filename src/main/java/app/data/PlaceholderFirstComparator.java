/*
 * Sorts countries by name with a Collator and places the country with iso code _i first.
 */
package app.data;

import app.model.newspaper.Country;

import java.text.Collator;
import java.util.Comparator;

public final class PlaceholderFirstComparator implements Comparator {
    public final Collator collator;

    @Override
    public final int compare(Object o1, Object o2) {
        // Example: _i against France gives -1, France against _i gives 1, and two other countries
        // compare by name through the collator.
        return "_i".equals(((Country)o1).isoCode) ? -1 : ("_i".equals(((Country)o2).isoCode) ? 1 : collator.compare(((Country)o1).name, ((Country)o2).name));
    }

    public PlaceholderFirstComparator(Collator collator) {
        this.collator = collator;
    }
}
