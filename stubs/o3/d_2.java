// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Told the result of setting the connection up.
package o3;

public interface d_2 {
    void a(f result);
}
