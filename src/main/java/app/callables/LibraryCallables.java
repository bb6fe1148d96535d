package app.callables;

import java.util.concurrent.Callable;

import app.mylibrary.MyLibraryViewModel;

/** Callable (kind 6: the items of the library catalog, read off the main thread). */
@SuppressWarnings("rawtypes")
public final class LibraryCallables implements Callable {
    public final Object target;
    public final int kind;

    public LibraryCallables(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return ((MyLibraryViewModel) target).myLibraryCatalog.getItems();
    }
}
