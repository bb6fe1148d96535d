package quickaction;

import android.view.View;

/** The callbacks of a quick-action bar: an action picked by position, or a view of the bar clicked. */
public final class QuickAction {
    private QuickAction() {
    }

    public interface OnActionItemClickListener {
        void onItemClicked(int position);
    }

    public interface OnViewClickListener {
        void onViewClicked(View view);
    }
}
