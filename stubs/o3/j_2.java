// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Told the purchase history a query found.
package o3;

import java.util.List;

public interface j_2 {
    void b(f result, List list);
}
