package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A drop-down list of actions shown under its anchor view.
 */
public final class ActionPopup {
    private final ListPopupWindow window;
    public View anchorView;

    private ActionPopup(Context context) {
        window = new ListPopupWindow(context);
        window.setModal(true);
        window.setContentWidth((int) (280 * context.getResources().getDisplayMetrics().density));
    }

    public static ActionPopup create(Context context) {
        return new ActionPopup(context);
    }

    public void setAdapter(ListAdapter adapter) {
        window.setAdapter(adapter);
    }

    /** How far below the anchor the list opens, in pixels. */
    public void setOffset(int offset) {
        window.setVerticalOffset(offset);
    }

    public void show() {
        window.setAnchorView(anchorView);
        window.show();
    }

    public void dismiss() {
        window.dismiss();
    }
}
