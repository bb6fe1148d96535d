/*
 * get() builds a new NotificationHelper on every call; InstanceHolder keeps one shared factory,
 * created when that holder class is first used.
 */
package app.core;

import un.Factory;

public final class ProviderFactory implements Factory {

    @Override
    public final Object get() {

        return new NotificationHelper();
    }

    public static final class InstanceHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();
    }
}
