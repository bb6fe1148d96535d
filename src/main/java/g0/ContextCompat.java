package g0;

import android.content.Context;

/** AndroidX's ContextCompat under the names one file reaches: its lock and getColor. */
public final class ContextCompat {

    public static final Object sLock = b_2.a_6;

    private ContextCompat() {
    }

    public static final class Api23Impl {

        private Api23Impl() {
        }

        public static int getColor(Context context, int id) {
            return androidx.core.content.ContextCompat.getColor(context, id);
        }
    }
}
