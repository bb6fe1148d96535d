// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// A product's store details: c its id, i its offers; an offer's b holds its pricing phases, each with b
// its price in micros and d its billing period. Only a test makes them.
package o3;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final String c;
    public final ArrayList<d_2> i;

    public h_2(String productId, ArrayList<d_2> offers) {
        this.c = productId;
        this.i = offers;
    }

    public static final class d_2 {
        public final c_2 b;

        public d_2(c_2 phases) {
            this.b = phases;
        }
    }

    public static final class c_2 {
        public final List<b_2> a;

        public c_2(List<b_2> phases) {
            this.a = phases;
        }
    }

    public static final class b_2 {
        public final long b;
        public final String d;

        public b_2(long priceMicros, String billingPeriod) {
            this.b = priceMicros;
            this.d = billingPeriod;
        }
    }
}
