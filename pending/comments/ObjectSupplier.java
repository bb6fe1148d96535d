package comments;

import un.Factory;

public final class ObjectSupplier implements Factory {
    @Override
    public final Object get() {
        // Each call builds a new AccountDetailsEvent, so no instance is shared between callers.
        return new AccountDetailsEvent();
    }

    public static final class Holder {
        public static final ObjectSupplier INSTANCE = new ObjectSupplier();
    }
}
