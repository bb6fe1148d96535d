package app.registration;

import un.Factory;

/**
 * Factory that returns a new OfferConverter on every get() call.
 */
public final class OfferConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final OfferConverterFactory INSTANCE = new OfferConverterFactory();
    }

    @Override
    public final Object get() {
        return new OfferConverter();
    }
}
