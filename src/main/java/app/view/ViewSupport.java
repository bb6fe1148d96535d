package app.view;

import android.view.View;

/** View calls that need a given platform level. */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static final class Api21 {
        private Api21() {
        }

        public static void setElevation(View view, float elevation) {
            view.setElevation(elevation);
        }
    }
}
