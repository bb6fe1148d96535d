// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The result of a store call: a its response code (0 ok, 1 cancelled by the user), b its message.
package o3;

public final class f {
    public final int a;
    public final String b;

    public f(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
