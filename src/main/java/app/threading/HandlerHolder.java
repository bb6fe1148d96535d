package app.threading;

import android.os.Handler;

/**
 * The app's shared main-thread handler, set up when the app container starts.
 */
public final class HandlerHolder {
    public static Handler mainHandler;
}
