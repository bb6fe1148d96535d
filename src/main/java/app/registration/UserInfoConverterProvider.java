/*
 * Factory whose get builds a new UserInfoConverter on each call; InstanceHolder exposes one shared
 * factory.
 */
package app.registration;

import un.Factory;

public final class UserInfoConverterProvider implements Factory {

    public static final class InstanceHolder {

        public static final UserInfoConverterProvider INSTANCE = new UserInfoConverterProvider();
    }

    @Override
    public final Object get() {
        return new UserInfoConverter();
    }
}
