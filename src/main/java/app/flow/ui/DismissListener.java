/*
 * Ties a popup's dismissal to its BaseController: once the popup closes, the controller is
 * finished.
 */
package app.flow.ui;

import android.widget.PopupWindow;

import tp.Intrinsics;

public final class DismissListener implements PopupWindow.OnDismissListener {

    public final BaseController owner;

    @Override // PopupWindow.OnDismissListener
    public final void onDismiss() {
        // The owner is the controller that opened the popup.
        BaseController baseController = this.owner;
        // A null owner fails here with an exception before finish() is reached.
        Intrinsics.checkNotNullParameter(baseController, "this$0");
        baseController.finish();
    }

    public DismissListener(BaseController repository) {
        this.owner = repository;
    }
}
