package app.database;

import android.database.Cursor;

import app.core.locator.AppContainer;
import app.data.BaseDao;
import app.library.LibraryItem;

/** The stored page layout of downloaded issues ("pages" table), read when an issue's layout file is missing. */
public final class PagesTable {

    private PagesTable() {
    }

    /** The item's pages in page order, or null without a database; the caller closes the cursor. */
    public static Cursor query(LibraryItem item) {
        return BaseDao.query(AppContainer.getInstance().appDataSource.getDatabase(), "pages", null,
                "my_library_item_id=?", new String[]{String.valueOf(item.id)}, "page_number");
    }
}
