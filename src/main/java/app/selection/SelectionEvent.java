package app.selection;

/**
 * Posted when an item is selected or deselected in an edit-mode list.
 */
public final class SelectionEvent {
    public final Object item;
    public final boolean selected;

    public SelectionEvent(Object item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
