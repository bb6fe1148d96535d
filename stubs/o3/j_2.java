// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). There is no store: the client is never ready and the store answers unpaid.
// Told the purchase history a query found.
package o3;

import java.util.List;

public interface j_2 {
    void b(f result, List list);
}
