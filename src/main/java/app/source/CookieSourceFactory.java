package app.source;

import android.os.SystemClock;

import javax.inject.Provider;

/** Gives the uptime clock: milliseconds since boot, which a change of the wall clock does not move. */
public final class CookieSourceFactory implements Provider<ValueSource> {

    public static final class InstanceHolder {
        public static final CookieSourceFactory INSTANCE = new CookieSourceFactory();
    }

    @Override
    public ValueSource get() {
        return SystemClock::elapsedRealtime;
    }
}
