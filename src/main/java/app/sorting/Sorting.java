package app.sorting;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;

/** The orders the lists are shown in. */
public final class Sorting {
    private Sorting() {
    }

    /** Collections: the default (read-later) one first, then by their position, then by name. */
    public static final class DefaultComparator implements Comparator<Collection> {
        @Override
        public int compare(Collection first, Collection second) {
            if (first.isDefault() != second.isDefault()) {
                return first.isDefault() ? -1 : 1;
            }
            if (first.position != second.position) {
                return Integer.compare(first.position, second.position);
            }
            String firstName = first.name != null ? first.name : "";
            String secondName = second.name != null ? second.name : "";
            return firstName.compareToIgnoreCase(secondName);
        }
    }
}
