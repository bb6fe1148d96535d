package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads images kept in an issue's cache folder.
 */
public final class BitmapStore {
    private BitmapStore() {
    }

    /** The image stored under the name in the folder, or null when there is none or it cannot be read. */
    public static Bitmap load(String folder, String fileName) {
        File file = new File(folder, fileName);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
