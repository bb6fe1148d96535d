/*
 * Maps a JSON array response to PopupOptions for one issue, reading only the first element. When
 * that element names the expected issue, its restrictions object is also written to a cache file
 * named after the issue id, and options are built from it. Otherwise the result is null.
 */
package app.api;

import app.core.StorageHelper;
import app.io.IoUtils;
import app.library.LibraryItem;
import popups.PopupOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.io.IOException;

public final class RestrictionsMapper implements io.reactivex.functions.Function {
    public final String id;
    public final LibraryItem item;
    public final Service service;

    public RestrictionsMapper(String id, LibraryItem item, Service service) {
        this.id = id;
        this.item = item;
        this.service = service;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement arr = (JsonElement) o;

        // An empty array throws here.
        JsonObject obj = arr.getAsJsonArray().get(0).getAsJsonObject();
        PopupOptions restrictions = null;
        if (obj.get("issue").getAsString().equals(id)) {
            JsonObject res = obj.get("restrictions").getAsJsonObject();
            try {
                File f = new File(StorageHelper.getSubCacheDir("restrictions"), id);
                // createNewFile returns false when the file already exists, so an existing cache
                // entry is not rewritten. Write failures are dropped and the options are still
                // built.
                if (f.createNewFile()) {
                    IoUtils.writeText(res.toString(), f);
                }
            } catch (IOException e) {
                // Ignore cache errors
            }
            restrictions = PopupOptions.fromJson(res, item, service);
        }
        return restrictions;
    }
}
