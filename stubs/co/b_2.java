// Stand-in for the Piano ID SDK (not served here; sign-in with Piano is a plain stand-in that reports a
// cancelled or failed sign-in).
// The shared Piano ID client (a), made by the app on start.
package co;

public final class b_2 {
    public static d_2 a;

    private b_2() {
    }
}
