package app.util;

import android.content.Context;
import android.content.res.Configuration;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers around the context and the current service.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isAuthorized(Service service) {
        return service != null && service.isAuthorized();
    }

    /** The service's id, or 0 without a service. */
    public static long getServiceId(Service service) {
        return service != null ? service.id : 0L;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
