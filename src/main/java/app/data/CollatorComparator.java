/*
 * Orders items alphabetically with a locale-aware Collator. Kind 0 compares categories by
 * displayName, and any other kind compares NewspaperDbAdapter entries by localized name.
 */
package app.data;

import app.model.newspaper.Category;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator implements Comparator {
    public final int kind;
    public final Collator collator;

    public CollatorComparator(Collator collator, int kind)
    {
        this.kind = kind;
        this.collator = collator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Only kind 0 returns early. Every other value reaches the entry branch, so Category
        // objects passed with kind 1 throw ClassCastException.
        switch (kind) {
            case 0: {
                return collator.compare(((Category)o1).displayName, ((Category)o2).displayName);
            }
        }
        NewspaperDbAdapter.Entry item1 = (NewspaperDbAdapter.Entry)o1;
        NewspaperDbAdapter.Entry item2 = (NewspaperDbAdapter.Entry)o2;
        return collator.compare(item1.value.getLocalizedName(), item2.value.getLocalizedName());
    }
}
