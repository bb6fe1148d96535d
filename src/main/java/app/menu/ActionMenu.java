package app.menu;

/**
 * A menu of actions; each entry reports its id to the listener when picked.
 */
public final class ActionMenu {
    private ActionMenu() {
    }

    public interface Listener extends ArticleListItem.OnOptionSelectedListener {
        void onAction(int id);

        @Override
        default void onOptionSelected(int id) {
            onAction(id);
        }
    }
}
