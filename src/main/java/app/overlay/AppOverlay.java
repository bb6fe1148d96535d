package app.overlay;

import android.view.View;

/** The view the app shows over its content; the screen that shows it sets view. */
public final class AppOverlay {
    public View view;

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
