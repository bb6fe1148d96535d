/*
 * Comparators that sort publications by title, newest issue, highest rank or the user's own order;
 * none of them keeps state.
 */
package comparators;

import app.model.newspaper.Publication;

import java.util.Comparator;

/** The orders publications are listed in. */
public final class NewspaperComparators {

    private NewspaperComparators() {
    }

    private static String titleOf(Publication p) {
        String title = p.sortTitle != null ? p.sortTitle : p.title;
        // sortTitle is preferred over title. When both are null the empty string is used, and it
        // sorts before any title.
        return title != null ? title : "";
    }

    /** By title, ignoring case. */
    public static final class DefaultOrder implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            return titleOf(a).compareToIgnoreCase(titleOf(b));
        }
    }

    /** Newest issue first; publications without an issue date last. */
    public static final class DateOrder implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            if (a.issueDate == null || b.issueDate == null) {
                // A null date sorts last: a undated and b dated gives 1, the reverse gives -1, and
                // both undated gives 0.
                return a.issueDate == null ? (b.issueDate == null ? 0 : 1) : -1;
            }
            // The operands are swapped so that later dates come first.
            return b.issueDate.compareTo(a.issueDate);
        }
    }

    /** Highest rank first. */
    public static final class RankOrder implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            // Passing b first gives descending rank, and Integer.compare avoids the overflow that
            // subtraction could cause.
            return Integer.compare(b.rank, a.rank);
        }
    }

    /** The order the user arranged. */
    public static final class CustomOrder implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            return Long.compare(a.order, b.order);
        }
    }
}
