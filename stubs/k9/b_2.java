// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// A component: a its name, b the types it provides, c its dependencies, d when it is made, e its kind,
// f its factory, g the events it publishes.
package k9;

import java.util.Set;

public final class b_2<T> {
    public final String a;
    public final Set<?> b;
    public final Set<?> c;
    public final int d;
    public final int e;
    public final e_2 f;
    public final Set<?> g;

    public b_2(String name, Set<?> provided, Set<?> dependencies, int instantiation, int kind, e_2 factory, Set<?> events) {
        this.a = name;
        this.b = provided;
        this.c = dependencies;
        this.d = instantiation;
        this.e = kind;
        this.f = factory;
        this.g = events;
    }
}
