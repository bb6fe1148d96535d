/*
 * Caches articles per collection in the articles table as JSON text and reads them back. One
 * AppDataSource is held under three field names that all refer to the same object.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import app.article2.Article;
import app.core.AppDataSource;

public final class ServiceDao extends BaseDao {
    public final AppDataSource databaseProvider, databaseHelper, dbHelper;

    public ServiceDao(AppDataSource databaseProvider) {
        this.databaseProvider = this.databaseHelper = this.dbHelper = databaseProvider;
    }

    /** Keeps the article in the collection's cache (articles table); gives true once stored. */
    public final Boolean saveArticle(Article article, String collectionId) {
        ContentValues values = new ContentValues();
        // The article_id column is filled from getFirstName, and article_json from the
        // String.valueOf text of article.json.
        values.put("article_id", article.getFirstName());
        values.put("collection_id", collectionId);
        values.put("article_json", String.valueOf(article.json));
        // SQLiteDatabase.insert returns -1 on failure, which maps to false. No duplicate check is
        // made, so saving the same article twice adds two rows unless a table constraint rejects
        // the second one.
        return databaseHelper.getDatabase().insert("articles", null, values) != -1;
    }

    /** The collection's cached articles as a JSON array, in stored order. */
    public final JsonArray getArticles(String collectionId) {
        JsonArray articles = new JsonArray();
        // A null cursor, from a missing database or a failed query, gives an empty array rather
        // than an error.
        Cursor cursor = query(databaseHelper.getDatabase(), "articles", null, "collection_id=?", new String[]{collectionId}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if article_json is missing; the cursor is still
                    // closed by the finally block.
                    articles.add(JsonParser.parseString(cursor.getString(cursor.getColumnIndexOrThrow("article_json"))));
                }
            } finally {
                cursor.close();
            }
        }
        return articles;
    }
}
