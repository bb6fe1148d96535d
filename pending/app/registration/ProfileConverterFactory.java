package app.registration;

import un.Factory;

/**
 * Factory that returns a new ProfileConverter on every get() call.
 */
public final class ProfileConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final ProfileConverterFactory INSTANCE = new ProfileConverterFactory();
    }

    @Override
    public final Object get() {
        return new ProfileConverter();
    }
}
