package app.logging;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.locator.AppContainer;

/**
 * Keeps analytics events until they are sent: record() queues an event under its table name,
 * flush() writes the queue to the "custom_analytics_offline" table (key = table name, payload =
 * the event as JSON).
 */
public final class EventStore {
    static final EventStore instance = new EventStore();
    final List<String[]> queue = new ArrayList<>();

    public static EventStore getInstance() {
        return instance;
    }

    public synchronized void record(String tableName, Map<?, ?> params) {
        queue.add(new String[]{tableName, new Gson().toJson(params)});
    }

    public synchronized void flush() {
        SQLiteDatabase db = AppContainer.getInstance().appDataSource.getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        for (String[] event : queue) {
            values.put("key", event[0]);
            values.put("payload", event[1]);
            db.insert("custom_analytics_offline", null, values);
        }
        queue.clear();
    }
}
