package app.flow.ui;

import android.view.View;
import android.widget.PopupWindow;

/** Owner of a flow popup: the view it drops down from and the popup shown there. */
public abstract class Repository {
    public PopupWindow popupWindow;

    public abstract View getView();

    /** True when the popup is placed against the view, false for the root view's corner. */
    public abstract boolean isAnchored();
}
