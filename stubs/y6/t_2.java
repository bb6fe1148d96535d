// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The empty log entry (c).
package y6;

public final class t_2 {
    public static final r c = new r();

    private t_2() {
    }
}
