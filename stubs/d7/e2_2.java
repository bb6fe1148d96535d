// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// The measurement flags' holder.
package d7;

public final class e2_2 {
    public static Object b;

    private e2_2() {
    }
}
