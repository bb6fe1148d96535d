package app.source;

import javax.inject.Provider;

/** Gives the wall clock: the current time in milliseconds since the epoch. */
public final class SessionSourceFactory implements Provider<ValueSource> {

    public static final class InstanceHolder {
        public static final SessionSourceFactory INSTANCE = new SessionSourceFactory();
    }

    @Override
    public ValueSource get() {
        return System::currentTimeMillis;
    }
}
