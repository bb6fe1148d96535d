package app.popups;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup window that holds a toolbar's options menu. */
public class OptionsPopup extends PopupWindow {
    public OptionsPopup(Context context) {
        super(context);
    }
}
