package app.cache;

import java.io.File;

import app.core.StorageHelper;

/** Clean-up of files the app caches. */
public final class CacheFiles {

    private CacheFiles() {
    }

    /** Deletes the files under directory last changed before cutoffMillis; directories stay. */
    public static void deleteOlderThan(File directory, long cutoffMillis) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOlderThan(file, cutoffMillis);
            } else if (file.lastModified() < cutoffMillis) {
                file.delete();
            }
        }
    }

    /** Drops expired files from the app's internal cache, which the external cache root does not cover. */
    public static void cleanUp() {
        if (StorageHelper.context != null) {
            StorageHelper.recursiveClean(StorageHelper.context.getCacheDir());
        }
    }
}
