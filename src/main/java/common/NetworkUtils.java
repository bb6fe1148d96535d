package common;

import core.FeatureFlags;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The device has a working network connection. */
    public static boolean isOnline() {
        return FeatureFlags.isOnline();
    }
}
