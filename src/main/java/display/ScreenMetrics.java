/*
 * Reads the system display metrics once, when the class loads, so a later change of font size is
 * not seen here.
 */
package display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's density and font scale. */
public final class ScreenMetrics {

    public static final float density;
    public static final float scale;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        scale = metrics.scaledDensity;
    }

    private ScreenMetrics() {
    }
}
