package shared;

import android.os.Handler;

import app.threading.MainThread;

/** Process-wide values: the current access token with its expiry, and the main-thread handler. */
public final class AppGlobals {
    public static String accessToken;
    public static long accessTokenExpiresOn;

    private AppGlobals() {
    }

    public static Handler getMainHandler() {
        return MainThread.getHandler();
    }
}
