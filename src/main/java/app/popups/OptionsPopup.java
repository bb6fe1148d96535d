package app.popups;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup window that holds a toolbar's options menu. */
public class OptionsPopup extends PopupWindow {
    /** Told when an option of the popup is picked. */
    public interface Listener {
        void onSelected();
    }

    public OptionsPopup(Context context) {
        super(context);
    }
}
