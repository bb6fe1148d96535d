package app.library;

/**
 * A finished refresh of my library. While a refresh runs, updating is set; the last finished state
 * is published through updates.
 */
public final class LibraryState {
    public static volatile boolean updating;
    public static final Updates updates = new Updates();

    /** Holds the last published state. */
    public static final class Updates {
        public volatile LibraryState latest;

        public void emit(LibraryState state) {
            latest = state;
        }
    }
}
