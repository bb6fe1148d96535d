/*
 * Holds the Android Context and Gson instance given at construction; ProviderFactory gets one from
 * its provider to build each PublicationCache.
 */
package app.model.newspaper;

import android.content.Context;

import com.google.gson.Gson;

public final class CacheStorage {
    public final Context appContext;
    public final Gson gson;

    public CacheStorage(Context context, Gson gson) {
        tp.i_2.f(context, "context");
        tp.i_2.f(gson, "gson");
        this.appContext = context;
        this.gson = gson;
    }
}
