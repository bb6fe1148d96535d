// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The parameters of a purchase flow: a the product id, b its store details (null when the store gave none).
package o3;

public final class e_2 {
    public final String a;
    public final h_2 b;

    public e_2(String productId, h_2 details) {
        this.a = productId;
        this.b = details;
    }
}
