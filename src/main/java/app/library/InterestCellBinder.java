package app.library;

import java.util.ArrayList;
import java.util.List;

/** Collects the text values of repeated interest elements while a response is parsed. */
public final class InterestCellBinder {
    public final Entries entries = new Entries();

    public static final class Entries {
        public final List<String> values = new ArrayList<>();
    }
}
