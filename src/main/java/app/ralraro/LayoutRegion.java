package app.ralraro;

import android.view.View;

/** The loading overlay's click listener: it takes taps so they don't reach the list below, and does nothing. */
public final class LayoutRegion implements View.OnClickListener {
    public static final LayoutRegion INSTANCE = new LayoutRegion();

    private LayoutRegion() {
    }

    @Override
    public void onClick(View view) {
    }
}
