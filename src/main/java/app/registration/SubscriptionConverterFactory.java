package app.registration;

import un.Factory;

/**
 * Factory that returns a new SubscriptionMapper on every get() call.
 */
public final class SubscriptionConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final SubscriptionConverterFactory instance = new SubscriptionConverterFactory();
    }

    @Override
    public final Object get() {
        return new SubscriptionMapper();
    }
}
