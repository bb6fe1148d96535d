package app.collections;

import java.util.HashMap;
import java.util.Map;

/** Remembers when each cached thing was last refreshed and tells when it is due again. */
public final class FeatureFlags {
    private static final Map<String, Long> refreshedAt = new HashMap<>();

    /** True when key was never refreshed or at least maxAgeMillis ago; a true answer counts as a refresh now. */
    public static synchronized boolean shouldRefresh(String key, long maxAgeMillis) {
        long now = System.currentTimeMillis();
        Long last = refreshedAt.get(key);
        if (last != null && now - last < maxAgeMillis) {
            return false;
        }
        refreshedAt.put(key, now);
        return true;
    }
}
