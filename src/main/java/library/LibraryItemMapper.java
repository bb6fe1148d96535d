package library;

import kotlin.Unit;

/** Maps the server's answer to adding an item to the library to Unit: only success matters. */
public final class LibraryItemMapper implements jo.i_2<Object, Unit> {
    public static final LibraryItemMapper ITEM = new LibraryItemMapper();

    @Override
    public Unit apply(Object response) {
        return Unit.INSTANCE;
    }
}
