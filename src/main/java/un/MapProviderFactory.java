/*
 * The builder collects key/provider pairs, and build() wraps them in a read-only view; get()
 * returns that same view without calling any provider.
 */
package un;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/** Gives the map of keys to providers it was built with, in the order they were put. */
public class MapProviderFactory<K, V> implements Factory<Map<K, Provider<V>>> {

    private final Map<K, Provider<V>> contributions;

    MapProviderFactory(Map<K, Provider<V>> contributions) {
        // This is a view, not a copy, so a later put on the same builder also shows in factories
        // already built.
        this.contributions = Collections.unmodifiableMap(contributions);
    }

    @Override
    public Map<K, Provider<V>> get() {
        return contributions;
    }

    public static class Builder<K, V> {

        final LinkedHashMap<K, Provider<V>> map;

        public Builder(int size) {
            // Sized so that size entries fit under the 0.75 load factor: 30 gives 30*4/3+1 = 41,
            // and small sizes get at least 16.
            map = new LinkedHashMap<>(Math.max(16, size * 4 / 3 + 1));
        }

        public Builder<K, V> put(K key, Provider<V> provider) {
            // A duplicate key replaces the earlier provider but keeps its first position.
            map.put(key, provider);
            return this;
        }

        public MapProviderFactory<K, V> build() {
            return new MapProviderFactory<>(map);
        }
    }
}
