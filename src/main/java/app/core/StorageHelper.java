/*
 * Static helpers that choose and maintain the app's storage folders. The static context and
 * folderName must be assigned before any lookup. refreshMediaState sets the media flags that
 * getDataDir reads to choose external or internal storage, then tells every registered listener.
 * Cache lookups use the external cache when it exists and the internal one otherwise,
 * recursiveClean prunes week-old files from a tree, and free-space queries go through StatFs.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.core.locator.AppContainer;

import logging.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public final class StorageHelper {

    /**
     * Callbacks run by refreshMediaState after each state check.
     */
    public static final LinkedList<StorageListener> listeners = new LinkedList<>();

    public static Context context;
    public static ScheduleReceiver storageListener;

    /**
     * Both flags stay false until refreshMediaState runs, so until then getDataDir uses internal
     * storage unless internal storage is disallowed.
     */
    public static boolean mediaWritable = false;
    public static boolean mediaReadable = false;

    public static String folderName;

    /**
     * Device models whose fallback data folder is the system root's media folder instead of the
     * app's files dir.
     */
    public static final String[] excludedModels = new String[]{
            "NookColor", "NOOKColor", "LogicPD Zoom2"
    };

    public interface StorageListener {
        void onStorageChanged();
    }

    /**
     * Only files are removed; directories, even emptied ones, are kept. A null or missing path
     * does nothing, and a plain file is checked on its own.
     */
    public static void recursiveClean(File toClean) {
        if (toClean != null && toClean.exists()) {
            if (toClean.isFile()) {
                deleteIfExpired(toClean);
            } else {
                File[] files = toClean.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            recursiveClean(f);
                        } else {
                            deleteIfExpired(f);
                        }
                    }
                }
            }
        }
    }

    public static void deleteIfExpired(File f) {
        if (f.isFile()) {
            // 1 week files cache
            if (Math.abs(System.currentTimeMillis() - f.lastModified()) > 7 * 24 * 60 * 60 * 1000) {
                f.delete();
            }
        }
    }

    public static File getCacheRoot() {
        try {
            // A throw here is logged and the internal cache dir is returned instead.
            final File fileCacheRoot = context.getExternalCacheDir();
            if (fileCacheRoot != null && fileCacheRoot.exists()) {
                return fileCacheRoot;
            }
        } catch (Throwable e) {
            Logger.log(e);
        }

        return context.getCacheDir();
    }

    public static File getSubCacheDir(String subCacheDir) {
        // A null or empty name means the root itself; otherwise the folder is created on demand,
        // and a failed mkdirs is not reported.
        if (subCacheDir == null || subCacheDir.length() == 0) {
            return getCacheRoot();
        } else {
            final File fileCacheRoot = new File(getCacheRoot(), subCacheDir);
            fileCacheRoot.mkdirs();

            return fileCacheRoot;
        }
    }

    /** The cache subfolder under the names other callers use. */
    public static File getDirectory(String subCacheDir) {
        return getSubCacheDir(subCacheDir);
    }

    public static File getPath(String subCacheDir) {
        return getSubCacheDir(subCacheDir);
    }

    /**
     * Returns total capacity when total is true, otherwise the available bytes.
     */
    public static long getFreeSize(boolean total, File path) {
        return getStorageBytes(total, path);
    }

    public static File getDataDir(boolean write) {
        File result;

        // Defaults to true when the preference was never stored.
        final boolean checkOldDir = AppContainer.get().getSettings().preferences.getBoolean("check_old_data_dir", true);

        // External storage is used when the media state allows the requested access, and always
        // when internal storage is not allowed.
        if (((write && mediaWritable) || (!write && mediaReadable)) || !AppContainer.get().getSettings().isInternalStorageAllowed()) {
            final File root = Environment.getExternalStorageDirectory();
            // An existing folderName folder directly under the external root keeps the root as the
            // data location; otherwise the app-specific external files dir is used.
            if (checkOldDir) {
                final File oldLocation = new File(root, folderName);
                if (oldLocation.exists()) {
                    result = root;
                } else {
                    result = context.getExternalFilesDir(null);
                }
            } else {
                result = context.getExternalFilesDir(null);
            }

            // getExternalFilesDir returns null when shared storage is unavailable, so the external
            // root is the last resort.
            if (result == null) {
                result = Environment.getExternalStorageDirectory();
            }
        } else {
            result = getFallbackDir(context);
        }

        final File dataDir = new File(result, folderName);
        // Reads never create the folder, so a caller passing write false may get a path that does
        // not exist.
        if (write && !dataDir.exists()) {
            dataDir.mkdirs();
        }

        return dataDir;
    }

    public static File getFallbackDir(Context context) {
        if (Arrays.asList(excludedModels).contains(Build.MODEL)) {
            return new File(Environment.getRootDirectory(), "media");
        }

        return context.getFilesDir();
    }

    /**
     * @param total whether you want total or available space
     * @param path  the path of which filesystem
     * @return total or available bytes in the path's filesystem
     */
    public static long getStorageBytes(boolean total, File path) {
        if (path.exists()) {
            try {
                final StatFs stat = new StatFs(path.getPath());
                long blocks = total ? stat.getBlockCountLong() : stat.getAvailableBlocksLong();
                // Example: 1,000 available blocks of 4,096 bytes give 4,096,000 bytes.
                return blocks * stat.getBlockSizeLong();
            } catch (IllegalArgumentException e) {
                Logger.log(e);
            }
        }

        // A missing path, or one that StatFs rejects, yields 0.
        return 0;
    }

    public static void refreshMediaState() {
        final String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaWritable = true;
            mediaReadable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mediaReadable = true;
            mediaWritable = false;
        } else {
            // Any other state: the media can be neither read nor written.
            mediaReadable = mediaWritable = false;
        }

        // Listeners are told on every call, even when neither flag changed.
        for (StorageListener listener : listeners) {
            listener.onStorageChanged();
        }
    }
}
