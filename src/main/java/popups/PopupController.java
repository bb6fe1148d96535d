package popups;

import android.widget.PopupWindow;

/** Holds a shown popup so a click can close it (DispatchClickListener kind 27). */
public final class PopupController {
    public final PopupWindow popup;

    public PopupController(PopupWindow popup) {
        this.popup = popup;
    }
}
