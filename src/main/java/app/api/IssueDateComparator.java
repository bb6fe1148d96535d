/*
 * Sorts IssueDateInfo objects by date, newest first, by comparing the right-hand date with the
 * left-hand one.
 */
package app.api;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateComparator implements Comparator {
    public static final IssueDateComparator BY_DATE = new IssueDateComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        IssueDateInfo lhs = (IssueDateInfo) o1;
        IssueDateInfo rhs = (IssueDateInfo) o2;

        // The operands are swapped, which reverses the natural Date order.
        return rhs.date.compareTo(lhs.date);
    }
}
