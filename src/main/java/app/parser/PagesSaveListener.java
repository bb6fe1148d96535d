/*
 * Runs at the end of the element it is attached to and stores the IssueParser's parsed pages in
 * the pages table. It writes one row per page with the page number, names, size and zoom scales.
 * Inside a single transaction it first deletes the rows for the issue's newspaper id and then
 * inserts the new ones, so parsing again replaces the earlier pages instead of adding to them.
 */
package app.parser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.sax.EndElementListener;

import java.util.List;

import app.article2.Page;
import app.lang.NullChecks;
import logging.Logger;

import app.core.locator.AppContainer;

public final class PagesSaveListener implements EndElementListener {

    public final IssueParser parser;

    public PagesSaveListener(IssueParser parser) {
        this.parser = parser;
    }

    @Override
    public final void end() {
        IssueParser parser = this.parser;
        NullChecks.checkParameter(parser, "this$0");
        List list = parser.pages;
        if (list != null) {
            ContentValues contentValues = new ContentValues();
            SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
            if (database != null) {
                try {
                    database.beginTransaction();
                    // The delete uses the first page's newspaper id. An empty list deletes and
                    // inserts nothing, but the transaction still commits.
                    if (!list.isEmpty()) {
                        database.delete("pages", "my_library_item_id=?",
                                new String[]{String.valueOf(((Page) list.get(0)).issue.getNewspaper().id)});
                    }
                    for (Page page : (List<Page>) list) {
                        // One ContentValues object is reused, so it is cleared before each row.
                        contentValues.clear();
                        contentValues.put("my_library_item_id", Long.valueOf(page.issue.getNewspaper().id));
                        contentValues.put("page_number", Integer.valueOf(page.number));
                        contentValues.put("page_name", page.name);
                        contentValues.put("section_name", page.sectionName);
                        contentValues.put("width", Integer.valueOf(page.size.width));
                        contentValues.put("height", Integer.valueOf(page.size.height));
                        contentValues.put("zoom_scales", page.getZoomScalesString());
                        database.insert("pages", (String) null, contentValues);
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
