// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// Builds a hit: b(...) sets a value, c(...) a custom dimension, a() gives the hit.
package x5;

import java.util.HashMap;
import java.util.Map;

public class c_2<T extends c_2<T>> {
    private final Map<String, String> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public final T b(String key, String value) {
        if (key != null) values.put(key, value);
        return (T) this;
    }

    public final T c(int index, String value) {
        return b("&cd" + index, value);
    }

    public final Map<String, String> a() {
        return new HashMap<>(values);
    }
}
