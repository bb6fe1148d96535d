package k7;

import android.content.Context;

import java.io.File;

/** Stand-in for the HTTP request-queue library's factory: a queue that caches into the app's cache folder. */
public final class a_2 {
    public final File cacheDir;

    private a_2(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static a_2 a(Context context) {
        return new a_2(new File(context.getCacheDir(), "volley"));
    }
}
