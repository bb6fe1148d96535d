package search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The on-device full-text index of downloaded issues' articles, and the offline search history. */
public final class SearchDatabase {
    public final SQLiteDatabase database;

    public SearchDatabase(Context context) {
        database = context.openOrCreateDatabase("full_text_search.db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS full_text_search USING fts4(issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text)");
        database.execSQL("CREATE TABLE IF NOT EXISTS full_text_search_history (query TEXT PRIMARY KEY, time INTEGER)");
    }

    /** The rows of a query, at most limit of them, each as column name to text. */
    public List<HashMap<String, String>> query(String sql, int limit) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (rows.size() < limit && cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) row.put(cursor.getColumnName(i), cursor.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }
}
