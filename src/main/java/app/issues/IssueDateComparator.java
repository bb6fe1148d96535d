package app.issues;

import java.util.Comparator;

import app.library.LibraryItem;

/** Orders library items by issue date, newest first. */
public final class IssueDateComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T libraryItem, T libraryItem2) {
        // Arguments are passed in swapped order, so the later date sorts first; both values must
        // be LibraryItem, whatever T is.
        return g9.a_2.p(((LibraryItem) libraryItem2).getIssueDate(), ((LibraryItem) libraryItem).getIssueDate());
    }
}
