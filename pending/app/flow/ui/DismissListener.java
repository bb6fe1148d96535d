package app.flow.ui;

import android.widget.PopupWindow;

import tp.Intrinsics;

public final class DismissListener implements PopupWindow.OnDismissListener {

    public final Repository owner;

    @Override // PopupWindow.OnDismissListener
    public final void onDismiss() {
        // The owner is a Repository used as a BaseController.
        BaseController baseController = this.owner;
        Intrinsics.checkNotNullParameter(baseController, "this$0");
        // Closing the popup finishes the owning controller. A null owner fails the check before
        // finish() is called.
        baseController.finish();
    }

    public DismissListener(Repository repository) {
        this.owner = repository;
    }
}
