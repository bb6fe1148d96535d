package app.ralraro;

import hubitems.HubListItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Shared one-argument function that returns a HubListItem's value. Any other argument type throws
 * ClassCastException.
 */
public final class ItemValueGetter extends Lambda implements Function1 {
    public static final ItemValueGetter INSTANCE;

    static {
        INSTANCE = new ItemValueGetter();
    }

    public ItemValueGetter() {
        // Arity 1, matching Function1.
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        value = ((HubListItem)value).value;
        return value;
    }
}
