/*
 * Cleans cache storage in the background: it cleans the cache root recursively, deletes files
 * older than 7 days in "temp", runs CacheFiles.cleanUp(), then applies the same 7-day cutoff to
 * "store_thumbnail".
 */
package app.core;

import java.util.Calendar;

import app.cache.CacheFiles;
import logging.Logger;
import app.tasks.BackgroundTask;

public final class CacheCleanupTask extends BackgroundTask {

    @Override
    public void run() {

        // Not inside a try, so an exception here ends run() before the three guarded steps.
        StorageHelper.recursiveClean(StorageHelper.getCacheRoot());
        // Each later step has its own catch of Exception or Error, so one failure is logged and
        // the next step still runs.
        try {
            Calendar instance = Calendar.getInstance();
            // The cutoff is now minus 7 days.
            instance.add(Calendar.DATE, -7);
            CacheFiles.deleteOlderThan(StorageHelper.getSubCacheDir("temp"), instance.getTimeInMillis());
        } catch (Exception | Error e) {
            Logger.log(e);
        }
        try {
            CacheFiles.cleanUp();
        } catch (Exception | Error e) {
            Logger.log(e);
        }
        try {
            // Built fresh from the current time; for example, a run at noon on the 10th gives a
            // cutoff of noon on the 3rd.
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DATE, -7);
            CacheFiles.deleteOlderThan(StorageHelper.getSubCacheDir("store_thumbnail"), instance.getTimeInMillis());
        } catch (Exception | Error e) {
            Logger.log(e);
        }
    }
}
