// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// Runs work while holding the store's lock.
package s5;

public interface a_2 {
    <T> T a(a_3<T> section);

    /** Work run under the lock. */
    interface a_3<T> {
        T c();
    }
}
