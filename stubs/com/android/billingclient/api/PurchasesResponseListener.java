// Stand-in for Google Play Billing (not served here in a form the app can call: it uses the members of an
// older, minified build). The client connects, but the store sells nothing and answers unpaid.
// Told the purchases a query found.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void a(o3.f result, List list);
}
