package app.registration;

import un.Factory;

/**
 * Factory that returns a new PriceConverter on every get() call.
 */
public final class PriceConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final PriceConverterFactory INSTANCE = new PriceConverterFactory();
    }

    @Override
    public final Object get() {
        return new PriceConverter();
    }
}
