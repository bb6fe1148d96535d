package g0;

import android.content.Context;

/** AndroidX's ContextCompat.getColor under the names the files call. */
public final class ColorResources {

    public static final ColorResources INSTANCE = new ColorResources();

    private ColorResources() {
    }

    public static final class ColorResolver {

        private ColorResolver() {
        }

        public static int resolve(Context context, int id) {
            return androidx.core.content.ContextCompat.getColor(context, id);
        }
    }

    public static final class Resolver {

        private Resolver() {
        }

        public static int resolve(Context context, int id) {
            return androidx.core.content.ContextCompat.getColor(context, id);
        }
    }
}
