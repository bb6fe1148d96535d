package app.core;

import un.d_2;

public final class ProviderFactory implements d_2 {

    /**
     * Each call returns a new NotificationHelper; nothing is cached.
     */
    @Override
    public final Object get() {

        return new NotificationHelper();
    }

    public static final class InstanceHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
