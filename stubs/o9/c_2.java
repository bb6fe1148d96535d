// Stand-in for Firebase Crashlytics internals under the minified names an older build gives them.
// The source in place until analytics is available: it records nothing, so it keeps no handler.
package o9;

public class c_2 implements b_2 {
    @Override
    public void c(a_2 handler) {
    }
}
