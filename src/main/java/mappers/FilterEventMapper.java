package mappers;

import events.FilterChangedEvent;

/** The filter change event carries no data, so every one that is posted passes. */
public final class FilterEventMapper implements io.reactivex.functions.Predicate<FilterChangedEvent> {
    public static final FilterEventMapper INSTANCE = new FilterEventMapper();

    @Override
    public boolean test(FilterChangedEvent event) {
        return event != null;
    }
}
