package savedcollections;

import com.google.gson.JsonElement;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import android.content.Context;

import app.core.locator.AppContainer;

/** The collections saved on the device, kept as one JSON array in the file collections_cache. */
public class CollectionsCache {
    public void save(JsonElement root) throws Exception {
        try (OutputStream out = AppContainer.getInstance().context.openFileOutput("collections_cache", Context.MODE_PRIVATE)) {
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
