/*
 * PopupWindow whose showAsDropDown shows the owner Repository's popupWindow instead, at absolute
 * coordinates in the anchor's root view. With no anchor it falls back to the repository's view and
 * gives up if that is null too. Anchored repositories place the popup over the anchor, kept on
 * screen; others put it at the root's top-left corner.
 */
package app.flow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.ViewUtils;

import tp.Intrinsics;

public final class FlowPopupWindow extends PopupWindow {

    public final Repository owner;

    @Override // android.widget.PopupWindow
    public final void showAsDropDown(View view) {
        Repository repository = this.owner;
        if (view == null && (view = repository.getView()) == null) {
            return;
        }
        if (repository.isAnchored()) {
            PopupWindow popupWindow = repository.popupWindow;
            if (popupWindow != null) {
                View rootView = view.getRootView();
                Intrinsics.checkNotNullExpressionValue(rootView, "anchor.rootView");
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                Object obj = ViewUtils.getScreenSize().second;
                Intrinsics.checkNotNullExpressionValue(obj, "getScreenSize().second");
                int screenHeight = ((Number) obj).intValue();
                int height = rect.top + popupWindow.getHeight();
                // Example: anchor top 1800, popup height 400 and screen height 2000 give 2200, so
                // the popup is lifted by 200.
                int yOffset = height > screenHeight ? -(height - screenHeight) : 0;
                int width = -popupWindow.getWidth();
                int width2 = (width + view.getWidth()) - 0;
                int left = rect.left;
                // Right edges line up (x = left + anchorWidth - popupWidth); if that is negative,
                // x is the anchor's left. Example: left 50, anchor 100, popup 300 gives -150, so x
                // is 50.
                int x = left + ((left + width2) - 0 < 0 ? 0 : width2);
                int y = rect.top + 0 + yOffset;
                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
            }
        } else {
            PopupWindow popupWindow2 = repository.popupWindow;
            if (popupWindow2 != null) {
                popupWindow2.showAtLocation(view.getRootView(), Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    public FlowPopupWindow(Repository repository, Context context) {
        super(context);
        this.owner = repository;
    }
}
