// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Provides a value.
package ia;

public interface b_2<T> {
    T get();
}
