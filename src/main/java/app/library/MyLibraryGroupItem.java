/*
 * Wrapper that holds one LibraryItem. clone makes a shallow copy through Object.clone, so the copy
 * shares the same book, and returns null after logging if cloning throws.
 */
package app.library;

import app.library.LibraryItem;
import logging.Logger;

public final class MyLibraryGroupItem implements Cloneable {

    public final LibraryItem book;

    public MyLibraryGroupItem(LibraryItem book) {
        this.book = book;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.logError(e);
        }

        return null;
    }

}
