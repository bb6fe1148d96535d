package app.resources;

import android.content.Context;

/**
 * Shared lock and context helper for code that reads the app's stored settings at start-up.
 */
public final class ColorResources {
    public static final Object LOCK = new Object();

    private ColorResources() {
    }

    public static final class ContextHelper {
        private ContextHelper() {
        }

        /** The application context behind the given one, or the context itself when it has none. */
        public static Context unwrap(Context context) {
            Context application = context.getApplicationContext();
            return application != null ? application : context;
        }
    }
}
