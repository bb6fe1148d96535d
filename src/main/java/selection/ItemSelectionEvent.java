package selection;

/** Posted on the bus when a library item is picked or unpicked in edit mode. */
public final class ItemSelectionEvent {
    public final Object item;
    public final boolean selected;

    public ItemSelectionEvent(Object item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
