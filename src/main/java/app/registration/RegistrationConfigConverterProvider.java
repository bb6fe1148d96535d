/*
 * Factory whose get builds a new RegistrationConfigConverter on each call; InstanceHolder exposes
 * one shared factory.
 */
package app.registration;

import un.Factory;

public final class RegistrationConfigConverterProvider implements Factory {

    public static final class InstanceHolder {

        public static final RegistrationConfigConverterProvider INSTANCE = new RegistrationConfigConverterProvider();
    }

    @Override
    public final Object get() {
        return new RegistrationConfigConverter();
    }
}
