package un;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/** Gives a new map of keys to the values its providers make, in the order they were put. */
public final class MapFactory<K, V> implements Factory<Map<K, V>> {

    private final Map<K, Provider<V>> contributions;

    MapFactory(Map<K, Provider<V>> contributions) {
        this.contributions = contributions;
    }

    @Override
    public Map<K, V> get() {
        LinkedHashMap<K, V> result = new LinkedHashMap<>(Math.max(16, contributions.size() * 4 / 3 + 1));
        for (Map.Entry<K, Provider<V>> entry : contributions.entrySet()) {
            result.put(entry.getKey(), entry.getValue().get());
        }
        return result;
    }

    public static final class Builder<K, V> {

        private final MapProviderFactory.Builder<K, V> providers;

        public Builder(int size) {
            providers = new MapProviderFactory.Builder<>(size);
        }

        public Builder<K, V> put(K key, Provider<V> provider) {
            providers.put(key, provider);
            return this;
        }

        public MapFactory<K, V> build() {
            return new MapFactory<>(providers.map);
        }
    }
}
