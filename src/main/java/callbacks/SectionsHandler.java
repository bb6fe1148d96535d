package callbacks;

import java.util.List;

import search.SearchAdapter;

/** Puts one loaded search section into the search state it was built for, by kind. */
public final class SectionsHandler implements io.reactivex.functions.Function<Object, Object>, jo.c_2<Object, Object, Object> {
    public final Object target;
    public final int kind;

    public SectionsHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object list) {
        SearchAdapter.SearchResults results = ((SearchAdapter.SearchState) target).results;
        switch (kind) {
            case 13: results.history = (List) list; break;
            case 16: results.hotSpots = (List) list; break;
            default: results.sources = (List) list; break;
        }
        return target;
    }

    /** Kind 19: the history request and the local suggestions together. */
    @Override
    public Object j(Object history, Object sources) {
        SearchAdapter.SearchResults results = ((SearchAdapter.SearchState) target).results;
        results.history = (List) history;
        results.sources = (List) sources;
        return target;
    }
}
