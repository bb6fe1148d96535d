package app.library;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** Fills the library item being parsed from its elements' text. */
public final class LibraryItemHandler {
    public final NewspaperInfo item;

    public LibraryItemHandler(NewspaperInfo item) {
        this.item = item;
    }
}
