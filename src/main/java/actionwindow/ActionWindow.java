/*
 * Wraps a modal ListPopupWindow that shows menu items through a MenuListAdapter. The window is set
 * up once, in the constructor. After that it is only anchored and shown, checked or dismissed.
 */
package actionwindow;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

import app.menu.ArticleListItem;
import app.menu.MenuListAdapter;

/** A drop-down list of menu actions shown under the view that opened it. */
public final class ActionWindow {
    private final ListPopupWindow popup;

    public ActionWindow(Context context, List<? extends ArticleListItem> items) {
        popup = new ListPopupWindow(context);
        popup.setAdapter(new MenuListAdapter(context, items));
        popup.setModal(true);
        // The width is 240 density-independent pixels turned into pixels; at density 2 that is 480
        // px.
        popup.setContentWidth((int) (context.getResources().getDisplayMetrics().density * 240));
    }

    public void show(View anchor) {
        popup.setAnchorView(anchor);
        popup.show();
    }

    public boolean isOpen() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
