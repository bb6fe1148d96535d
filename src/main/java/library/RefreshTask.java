package library;

import app.library.MyLibraryCatalog;

/** Reloads my library from its store, off the main thread. */
public final class RefreshTask implements Runnable {
    public final MyLibraryCatalog catalog;

    public RefreshTask(MyLibraryCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void run() {
        catalog.refresh(false);
    }
}
