/*
 * Holds an anchor, a gravity and an adapter until show(), which copies them into one
 * ListPopupWindow and installs the click handler. A row only runs its action if it is an enabled
 * ArticleListItem.
 */
package menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import app.menu.ArticleListItem;

/** A context menu dropped down from its anchor; a picked row closes it and runs its action. */
public class ContextMenuBuilder {
    public final ListPopupWindow popup;
    /**
     * Must be set before show(), since the popup drops down from this view.
     */
    public View anchor;
    public int gravity = Gravity.NO_GRAVITY;
    /**
     * Kept here and handed to the popup only in show(), so setAdapter may come before or after the
     * other settings.
     */
    private ListAdapter adapter;

    public ContextMenuBuilder(Context context) {
        this.popup = new ListPopupWindow(context);
    }

    public static ContextMenuBuilder from(Context context) {
        return new ContextMenuBuilder(context);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setWidth(int width) {
        popup.setWidth(width);
    }

    public void show() {
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setDropDownGravity(gravity);
        // Modal, so a touch outside closes the menu instead of reaching the views below.
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            // The popup closes before the action runs, so an action that opens another screen or
            // menu does not find this one still showing.
            popup.dismiss();
            // Headers, disabled rows and rows of other types close the menu and do nothing else.
            if (item instanceof ArticleListItem && ((ArticleListItem) item).enabled) {
                ((ArticleListItem) item).select();
            }
        });
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
