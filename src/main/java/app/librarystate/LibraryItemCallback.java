package app.librarystate;

import app.library.MyLibraryGroupItem;

/** Hears of changes to the library item a screen shows. */
public interface LibraryItemCallback {
    void onUpdated();

    MyLibraryGroupItem getMyLibraryGroupItem();
}
