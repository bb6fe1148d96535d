// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). The shared Twitter Kit instance (g, set once by the app), its activity lifecycle
// manager (d) and its logger (c()).
package jn;

import android.util.Log;

public final class e_2 {
    public static e_2 g;
    private static final Logger LOGGER = new Logger();

    public final g_2 config;
    public final ln.b_2 d;

    public e_2(g_2 config) {
        this.config = config;
        d = new ln.b_2(config.context);
    }

    /** The shared instance; fails when the app has not set it up. */
    public static e_2 b() {
        if (g == null) {
            throw new IllegalStateException("Twitter Kit is not set up");
        }
        return g;
    }

    public static Logger c() {
        return LOGGER;
    }

    /** Writes Twitter Kit messages to the platform log: b() for debug, c() for errors. */
    public static final class Logger {
        public void b(String tag, String message) {
            Log.d(tag, message);
        }

        public void c(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    }
}
