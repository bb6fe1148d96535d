package app.cache;

import java.util.HashMap;

/** Values kept by key; callers lock on the cache while they change entries. */
public final class Cache {
    public final HashMap<String, Object> entries = new HashMap<>();
}
