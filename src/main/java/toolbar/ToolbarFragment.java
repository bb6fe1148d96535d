package toolbar;

import android.view.View;
import android.widget.ImageButton;

import app.flow.ui.BaseController;
import app.popups.OptionsPopup;

/** A screen with a toolbar whose menu button opens an options popup. */
public class ToolbarFragment extends BaseController {
    public static final Companion companion = new Companion();

    public ImageButton menuButton;
    public OptionsPopup popup;

    public static final class Companion {
    }

    public void showMenu(View anchor) {
        if (popup == null) popup = new OptionsPopup(anchor.getContext());
        popup.showAsDropDown(anchor);
    }
}
