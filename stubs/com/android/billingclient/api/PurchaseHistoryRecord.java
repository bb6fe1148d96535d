// Stand-in for Google Play Billing's PurchaseHistoryRecord (the served billing library does not have the
// members the app calls): a past purchase as a test builds it from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class PurchaseHistoryRecord {
    public final String originalJson;
    public final String signature;
    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The product ids. */
    public ArrayList<String> a() {
        return Purchase.productIds(c);
    }
}
