package app.catalog;

/** One entry of the toolbar's view-mode choice. */
public final class ViewItem {
    public final ViewMode mode;

    public ViewItem(ViewMode mode) {
        this.mode = mode;
    }
}
