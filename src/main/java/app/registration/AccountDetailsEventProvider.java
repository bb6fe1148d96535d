package app.registration;

import un.Factory;

/**
 * Factory that returns a new AuthUrlUseCase (the account details screen's) on every get() call.
 */
public final class AccountDetailsEventProvider implements Factory {

    /**
     * Holds the single shared provider instance.
     */
    public static final class InstanceHolder {

        public static final AccountDetailsEventProvider INSTANCE = new AccountDetailsEventProvider();
    }

    @Override
    public final Object get() {
        return new tb.AuthUrlUseCase();
    }
}
