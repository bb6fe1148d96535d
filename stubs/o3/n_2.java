// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Told how a purchase flow ended and the purchases it made (null when none).
package o3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface n_2 {
    void a(f result, List<Purchase> purchases);
}
