package storage;

import java.io.File;

/** The files a library item keeps on the device. */
public final class LibraryStorage {
    private LibraryStorage() {
    }

    /** Deletes the item's directory at path with the files in it; storageKey names the item's stored copy. */
    public static void deleteFiles(String storageKey, String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
        dir.delete();
    }
}
