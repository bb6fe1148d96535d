package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.locator.AppContainer;
import readingstate.ReadingState;

/** The stored reading states (table reading_state), one row per service and issue. */
public final class ReadingStateStorage {
    private ReadingStateStorage() {
    }

    /** The rows of the state's issue on the service; null when the store cannot be read. */
    public static Cursor query(long serviceId, ReadingState state) {
        try {
            SQLiteDatabase db = AppContainer.getInstance().databaseHelper.getDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS reading_state (service_id INTEGER, issue_id TEXT, current_article INTEGER, current_section INTEGER, opened_articles TEXT)");
            return db.query("reading_state", new String[]{"current_article", "current_section", "opened_articles"},
                    "service_id=? AND issue_id=?", new String[]{String.valueOf(serviceId), state.issueId}, null, null, null);
        } catch (RuntimeException e) {
            mu.a_2.a(e);
            return null;
        }
    }
}
