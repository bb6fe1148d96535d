// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// The components a component is made from: a(...) one, b(...) its provider, d(...) all of a type.
package k9;

import java.util.Set;

public interface c_2 {
    <T> T a(Class<T> type);

    <T> ia.b_2<T> b(Class<T> type);

    <T> Set<T> d(Class<T> type);
}
