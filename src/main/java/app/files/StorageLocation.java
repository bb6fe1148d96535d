package app.files;

import java.io.File;

/** A place downloads can be kept: a directory, or the app's default storage. */
public final class StorageLocation {
    public final File directory;
    public final boolean isDefault;

    public StorageLocation(File directory, boolean isDefault) {
        this.directory = directory;
        this.isDefault = isDefault;
    }
}
