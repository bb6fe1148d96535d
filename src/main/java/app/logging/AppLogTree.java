/*
 * Each Timber message goes to logcat, then as a LogRecord to the FileLogger made at construction.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import timber.log.Timber;

/** The app's log tree: every message goes to logcat and to the log files. */
public final class AppLogTree extends Timber.Tree {
    public final FileLogger fileLogger;

    public AppLogTree(Context context) {
        fileLogger = new FileLogger(context);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Only logcat gets "App" for a null tag; the record keeps null.
        Log.println(priority, tag == null ? "App" : tag, message);
        // ERROR and ASSERT map to SEVERE, WARN to WARNING, the rest to INFO.
        LogRecord record = new LogRecord(priority >= Log.ERROR ? Level.SEVERE : priority >= Log.WARN ? Level.WARNING : Level.INFO, message);
        record.setLoggerName(tag);
        record.setThrown(t);
        fileLogger.log(record);
    }
}
