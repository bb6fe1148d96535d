package events;

import java.util.List;

/** Regions of a layout: items by id, and the event that replaces them all. */
public final class LayoutRegion {
    private LayoutRegion() {
    }

    public static final class Item {
        public final String id;
        public final Object value;

        public Item(String id, Object value) {
            this.id = id;
            this.value = value;
        }
    }

    public static final class UpdateEvent {
        public final List<Item> items;

        public UpdateEvent(List<Item> items) {
            this.items = items;
        }
    }
}
