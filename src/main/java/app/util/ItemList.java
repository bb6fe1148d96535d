package app.util;

import java.util.ArrayList;

/**
 * A list sized up front for the items read into it.
 */
public final class ItemList<T> extends ArrayList<T> {
    public ItemList(int capacity) {
        super(capacity);
    }
}
