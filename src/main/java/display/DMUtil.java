package display;

import android.content.res.Resources;

/** Display metrics for converting dp to pixels. */
public final class DMUtil {

    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    private DMUtil() {
    }
}
