package model;

import java.util.Collections;
import java.util.List;

/** A failed history request gives an empty history, so the other search sections still show. */
public final class HistoryMapper implements jo.i_2<Throwable, List> {
    public static final HistoryMapper INSTANCE = new HistoryMapper();

    @Override
    public List apply(Throwable error) {
        return Collections.emptyList();
    }
}
