package app.ui;

import android.content.Context;
import android.widget.PopupWindow;

/** A popup window built on the context its menu is themed with. */
public class BasePopup extends PopupWindow {
    public BasePopup(Context context) {
        super(context);
    }
}
