package library;

import kotlin.Unit;

/** Maps the server's answer to adding an item to the library to Unit: only success matters. */
public final class LibraryItemMapper implements io.reactivex.functions.Function<Object, Unit> {
    public static final LibraryItemMapper ITEM = new LibraryItemMapper();

    @Override
    public Unit apply(Object response) {
        return Unit.INSTANCE;
    }
}
