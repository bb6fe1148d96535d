package app.threading;

import android.os.Handler;
import android.os.Looper;

/** The app's one main-thread handler, created on first use if the container has not made it. */
public final class MainThread {
    private MainThread() {
    }

    public static synchronized Handler getHandler() {
        if (HandlerHolder.mainHandler == null) HandlerHolder.mainHandler = new Handler(Looper.getMainLooper());
        return HandlerHolder.mainHandler;
    }
}
