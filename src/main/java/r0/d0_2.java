package r0;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/** AndroidX's ViewCompat under the short names the files call. */
public final class d0_2 {

    private d0_2() {
    }

    public static final class i_2 {

        private i_2() {
        }

        /** setBackgroundTintList. */
        public static void q(View view, ColorStateList tint) {
            ViewCompat.setBackgroundTintList(view, tint);
        }

        /** setElevation, in pixels. */
        public static void s(View view, float elevation) {
            ViewCompat.setElevation(view, elevation);
        }
    }
}
