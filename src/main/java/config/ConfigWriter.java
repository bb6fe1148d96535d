package config;

import android.content.Context;

/** Where a configuration is written as a string-resources file: the app's private file of this name. */
public final class ConfigWriter {
    public final Context context;
    public final String fileName;

    public ConfigWriter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
