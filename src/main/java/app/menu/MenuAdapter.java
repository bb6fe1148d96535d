package app.menu;

/**
 * Adapter of a menu list; the listener hears which row was clicked.
 */
public final class MenuAdapter {
    private MenuAdapter() {
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
