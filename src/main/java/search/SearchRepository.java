package search;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.core.AppDataSource;
import app.core.locator.AppContainer;

/** The app's search state beside its database: which result list the last article was opened from. */
public final class SearchRepository {
    public final AppDataSource dataSource;
    public boolean showAllResults;

    public SearchRepository(AppDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setShowAllResults(boolean showAllResults) {
        this.showAllResults = showAllResults;
    }

    /** Earlier queries kept on the device that start with the query, newest first. */
    public go.u_2<List<SearchHistoryItem>> find(String query) {
        return go.u_2.r(() -> {
            List<SearchHistoryItem> items = new ArrayList<>();
            try (Cursor cursor = AppContainer.getInstance().getSearchDatabase().database.rawQuery(
                    "SELECT query FROM full_text_search_history WHERE query LIKE ? ORDER BY time DESC", new String[]{(query == null ? "" : query) + "%"})) {
                while (cursor.moveToNext()) items.add(new SearchHistoryItem(cursor.getString(0)));
            }
            return items;
        });
    }

    /** All earlier queries kept on the device, newest first. */
    public List<SearchHistoryItem> getItems() {
        List<SearchHistoryItem> items = new ArrayList<>();
        try (Cursor cursor = AppContainer.getInstance().getSearchDatabase().database.rawQuery(
                "SELECT query FROM full_text_search_history ORDER BY time DESC", null)) {
            while (cursor.moveToNext()) items.add(new SearchHistoryItem(cursor.getString(0)));
        }
        return items;
    }
}
