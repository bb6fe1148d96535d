package device;

import android.content.Context;
import android.content.res.Resources;

/** The device the app runs on: its screen density and whether it gets the tablet layout. */
public final class DeviceInfo {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    /** A smallest screen width of 600dp or more. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

}
