package un;

import java.util.Map;

import javax.inject.Provider;

/** The short name the files give {@link MapProviderFactory}; its builder b_2 puts with b and builds with a. */
public final class c_2<K, V> extends MapProviderFactory<K, V> {

    c_2(Map<K, Provider<V>> contributions) {
        super(contributions);
    }

    public static final class b_2<K, V> extends MapProviderFactory.Builder<K, V> {

        public b_2(int size) {
            super(size);
        }

        public b_2<K, V> b(K key, Provider<V> provider) {
            put(key, provider);
            return this;
        }

        public c_2<K, V> a() {
            return new c_2<>(map);
        }
    }
}
