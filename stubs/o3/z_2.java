// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The results the client gives itself: e a developer error, j not connected to the store.
package o3;

public final class z_2 {
    public static final f e = new f(5, "Invalid product type");
    public static final f j = new f(-1, "Service disconnected");

    private z_2() {
    }
}
