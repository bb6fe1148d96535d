package app.registration;

import un.Factory;

/**
 * Factory that returns a new UpdateCcDataConverter on every get() call.
 */
public final class UpdateCcDataConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final UpdateCcDataConverterFactory INSTANCE = new UpdateCcDataConverterFactory();
    }

    @Override
    public final Object get() {
        return new UpdateCcDataConverter();
    }
}
