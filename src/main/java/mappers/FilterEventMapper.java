package mappers;

import events.FilterChangedEvent;

/** The filter change event carries no data, so every one that is posted passes. */
public final class FilterEventMapper implements jo.j_2<FilterChangedEvent> {
    public static final FilterEventMapper INSTANCE = new FilterEventMapper();

    @Override
    public boolean k(FilterChangedEvent event) {
        return event != null;
    }
}
