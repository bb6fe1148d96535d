/*
 * Orders LibraryItem objects by their issueDate.
 */
package app.mylibrary;

import java.util.Comparator;

import app.library.LibraryItem;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts library items in descending issue date order.
 */
public final class IssueDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Passing obj2 before obj1 reverses the order; compareValues ranks null lowest, so items
        // without a date sort last.
        return ComparisonsKt.compareValues(((LibraryItem) obj2).issueDate, ((LibraryItem) obj1).issueDate);
    }
}
