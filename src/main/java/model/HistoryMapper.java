package model;

import java.util.Collections;
import java.util.List;

import search.SearchHistoryItem;

/** A failed history request gives an empty history, so the other search sections still show. */
public final class HistoryMapper implements io.reactivex.functions.Function<Throwable, List<SearchHistoryItem>> {
    public static final HistoryMapper INSTANCE = new HistoryMapper();

    @Override
    public List<SearchHistoryItem> apply(Throwable error) {
        return Collections.emptyList();
    }
}
