// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// A component container that hands on to another.
package k9;

import java.util.Set;

public final class r implements c_2 {
    private final c_2 container;

    public r(c_2 container) {
        this.container = container;
    }

    @Override
    public <T> T a(Class<T> type) {
        return container.a(type);
    }

    @Override
    public <T> ia.b_2<T> b(Class<T> type) {
        return container.b(type);
    }

    @Override
    public <T> Set<T> d(Class<T> type) {
        return container.d(type);
    }
}
