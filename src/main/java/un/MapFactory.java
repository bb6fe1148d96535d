package un;

import java.util.Map;

import javax.inject.Provider;

/** The name AppComponentImpl gives {@link MapProviderFactory}: its view-model factory takes the map of keys to providers. */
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
