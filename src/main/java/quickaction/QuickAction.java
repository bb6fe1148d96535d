package quickaction;

import android.view.View;

import app.menu.ArticleListItem;

/** The callbacks of a quick-action bar: an action picked by position, or a view of the bar clicked. */
public final class QuickAction {
    private QuickAction() {
    }

    /** Also a menu row's listener: picking the row is clicking the action at its id. */
    public interface OnActionItemClickListener extends ArticleListItem.OnOptionSelectedListener {
        void onItemClicked(int position);

        @Override
        default void onOptionSelected(int id) {
            onItemClicked(id);
        }
    }

    public interface OnViewClickListener {
        void onViewClicked(View view);
    }
}
