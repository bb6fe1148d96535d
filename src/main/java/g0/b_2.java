package g0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** AndroidX's ContextCompat under the short names the files call. */
public final class b_2 {

    /** The lock ContextCompat guards its cached values with. */
    public static final Object a_6 = new Object();

    private b_2() {
    }

    /** checkSelfPermission: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getDrawable, as the files reach it. */
    public static final class c_2 {

        private c_2() {
        }

        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /** getColor, as the files reach it. */
    public static final class d_2 {

        private d_2() {
        }

        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
