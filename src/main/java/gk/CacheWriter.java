package gk;

import com.google.gson.JsonElement;

import app.core.locator.AppContainer;

/** Stores each fetched collection list under key; without overwrite an entry already there is kept. */
public final class CacheWriter implements io.reactivex.functions.Consumer<Object> {
    public final CollectionCache cache;
    public final boolean overwrite;
    public final String key;

    public CacheWriter(CollectionCache cache, boolean overwrite, String key) {
        this.cache = cache;
        this.overwrite = overwrite;
        this.key = key;
    }

    @Override
    public void accept(Object value) {
        if (overwrite || !AppContainer.getInstance().context.getFileStreamPath(key).exists()) {
            cache.write(key, (JsonElement) value);
        }
    }
}
