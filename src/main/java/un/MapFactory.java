package un;

import java.util.Map;

import javax.inject.Provider;

/** The map of keys to providers, as MapProviderFactory gives it: its caller hands it to a ViewModelFactory, which asks each provider. */
public final class MapFactory<K, V> extends MapProviderFactory<K, V> {

    MapFactory(Map<K, Provider<V>> contributions) {
        super(contributions);
    }

    public static final class Builder<K, V> extends MapProviderFactory.Builder<K, V> {

        public Builder(int size) {
            super(size);
        }

        @Override
        public MapFactory<K, V> build() {
            return new MapFactory<>(map);
        }
    }
}
