package compat;

import android.content.Context;

public final class ContextColors {

    private ContextColors() {
    }

    /** Colour lookup as Android 6 and later do it, with the context's theme. */
    public static final class Api23 {
        private Api23() {
        }

        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }
}
