// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// The parameters of a purchases query: a the product type.
package o3;

public final class m_2 {
    public final String a;

    public m_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
