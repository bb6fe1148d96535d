package app.search;

import java.util.List;

/** The search filter as shown: its parameters and the items the filter offers. */
public final class SearchFilterState {
    public final Params params = new Params();

    public static final class Params {
        public List items;
    }
}
