package is;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.math.MathKt;

/** A bindings module of the dependency graph, and the short-named helpers the files call on it. */
public final class c0 {
    /** The app-wide component, once built. */
    public static Object p1;

    /** Dagger's checkBuilderRequirement: a module the builder needs must have been set. */
    public static void o(Object requirement, Class<?> type) {
        if (requirement == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }

    /** roundToInt */
    public static int V(float value) {
        return MathKt.roundToInt(value);
    }

    /** The app's default shared preferences. */
    public SharedPreferences provide(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The object's identity hash in hex, as debug strings show it. */
    public static String w(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
