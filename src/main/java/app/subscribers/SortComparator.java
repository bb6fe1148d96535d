/*
 * Holds seven shared comparators, each fixed to one ordering by its kind, so callers can sort
 * several model types with one class. The comparator is raw, so each case casts its arguments and
 * throws ClassCastException when given another type.
 */
package app.subscribers;

import bo.app.c3_2;
import bo.app.v6_2;
import bn.SortKeys;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import config.Config;

import java.util.Comparator;
import java.util.Map;

import app.model.newspaper.Category;
import app.model.newspaper.Country;
import qn.RankedItem;

public final class SortComparator implements Comparator {
    public static final SortComparator DEFAULT_ORDER = new SortComparator(0);
    public static final SortComparator BY_VALUE_IGNORE_CASE = new SortComparator(1);
    public static final SortComparator BY_SORT_INDEX = new SortComparator(2);
    public static final SortComparator BY_ISSUE_DATE = new SortComparator(3);
    public static final SortComparator BY_ORDER = new SortComparator(4);
    public static final SortComparator BY_RANK = new SortComparator(5);
    public static final SortComparator BY_NULLABLE_POS = new SortComparator(6);
    public final int kind;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compareOrder;
        switch (this.kind) {
            case 0:
                return v6_2.b((c3_2) obj, (c3_2) obj2);
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                // Compares entry values as Strings ignoring case, so "apple" and "APPLE" tie; a
                // null value on either side throws NullPointerException.
                return ((String) entry.getValue()).compareToIgnoreCase((String) entry2.getValue());
            case 2:
                Category category = (Category) obj;
                Category category2 = (Category) obj2;
                // The sign from Config.compare on the two order values is returned unchanged.
                return Config.compare(category.order, category2.order);
            case 3:
                // Newest issue first
                IssueDateInfo issueDateInfo = (IssueDateInfo) obj;
                // Calling compareTo on the second argument's date reverses the natural order,
                // which puts the later date first.
                return ((IssueDateInfo) obj2).date.compareTo(issueDateInfo.date);
            case 4:
                Country country = (Country) obj;
                int rank = country.rank;
                Country country2 = (Country) obj2;
                int otherRank = country2.rank;
                // Higher rank sorts first: ranks 5 and 3 give -1, so rank 5 precedes; relational
                // tests avoid the overflow that subtracting ranks could cause.
                compareOrder = rank > otherRank ? -1 : rank < otherRank ? 1 : 0;
                return compareOrder;
            case 5:
                // Ascending by primary, then descending by secondary
                SortKeys.SortKey sortKey2 = (SortKeys.SortKey) obj;
                SortKeys.SortKey sortKey3 = (SortKeys.SortKey) obj2;
                int primary = sortKey2.primary;
                int otherPrimary = sortKey3.primary;
                // Keys (2,7) and (2,4) tie on primary, then 7 > 4 returns -1, so (2,7) comes
                // first; (1,9) against (2,0) skips this block and returns -1.
                if (primary >= otherPrimary) {
                    if (primary > otherPrimary) {
                        return 1;
                    }
                    int secondary = sortKey2.secondary;
                    int otherSecondary = sortKey3.secondary;
                    if (secondary < otherSecondary) {
                        return 1;
                    }
                    if (secondary <= otherSecondary) {
                        return 0;
                    }
                }
                return -1;
            default:
                RankedItem rankedItem = (RankedItem) obj;
                RankedItem rankedItem2 = (RankedItem) obj2;
                // Nulls sort first: (null, item) skips this block and returns the final -1, (item,
                // null) returns 1, and two nulls return 0.
                if (rankedItem != null || rankedItem2 == null) {
                    if (rankedItem != null && rankedItem2 == null) {
                        return 1;
                    }
                    if (rankedItem != null || rankedItem2 != null) {
                        // With both items present, lower rank sorts first and equal ranks tie.
                        int itemRank = rankedItem.rank;
                        int otherItemRank = rankedItem2.rank;
                        if (itemRank < otherItemRank) {
                            return -1;
                        }
                        if (itemRank > otherItemRank) {
                            return 1;
                        }
                    }
                    return 0;
                }
                return -1;
        }
    }

    /**
     * Public, so any int is accepted; kinds above 5 or below 0 all behave like BY_NULLABLE_POS.
     */
    public SortComparator(int i) {
        this.kind = i;
    }
}
