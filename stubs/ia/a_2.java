// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// A value provided later; a_3 is told when it is there.
package ia;

public interface a_2<T> {
    interface a_3<T> {
        void f(b_2<T> provider);
    }
}
