package comments;

import un.Factory;

public final class ObjectSupplier implements Factory {
    @Override
    public final Object get() {
        // Each call builds a new CommentStore, so no instance is shared between callers.
        return new CommentStore();
    }

    public static final class Holder {
        public static final ObjectSupplier INSTANCE = new ObjectSupplier();
    }
}
