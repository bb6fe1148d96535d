/*
 * Writes collection JSON to a private file named by the key, and judges a file fresh by its
 * modification time. CacheWriter checks the same path before it writes.
 */
package gk;

import android.content.Context;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.core.locator.AppContainer;

/** Collection lists kept as JSON files in the app's files folder, one file per key. */
public final class CollectionCache {

    public static boolean isFresh(String key, long maxAgeMs) {
        File file = AppContainer.getInstance().context.getFileStreamPath(key);
        // With a maxAgeMs of 60000, a file written 30 seconds ago is fresh and one written 90
        // seconds ago is not. A missing file is never fresh.
        return file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs;
    }

    public void write(String key, JsonElement json) {
        // MODE_PRIVATE replaces any earlier file, and try-with-resources closes the stream even
        // when the write fails.
        try (OutputStream out = AppContainer.getInstance().context.openFileOutput(key, Context.MODE_PRIVATE)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            mu.a_2.a(e);
        }
    }
}
