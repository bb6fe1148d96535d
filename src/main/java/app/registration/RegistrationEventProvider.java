/*
 * Factory whose get builds a new RegistrationEvent on each call; InstanceHolder exposes one shared
 * factory.
 */
package app.registration;

import un.Factory;

public final class RegistrationEventProvider implements Factory {

    public static final class InstanceHolder {

        public static final RegistrationEventProvider INSTANCE = new RegistrationEventProvider();
    }

    @Override
    public final Object get() {
        return new RegistrationEvent();
    }
}
