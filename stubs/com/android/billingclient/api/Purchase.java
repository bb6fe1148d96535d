// Stand-in for Google Play Billing's Purchase (the served billing library does not have the members the
// app calls). A purchase is only what a test builds from its JSON; nothing here ever buys or pays.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** The product ids. */
    public ArrayList<String> c() {
        return productIds(c);
    }

    public ArrayList<String> getSkus() {
        return c();
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }

    public boolean b() {
        return isAcknowledged();
    }

    static ArrayList<String> productIds(JSONObject json) {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray list = json.optJSONArray("productIds");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) ids.add(list.optString(i));
        } else if (json.has("productId")) {
            ids.add(json.optString("productId"));
        }
        return ids;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && originalJson.equals(((Purchase) other).originalJson)
                && String.valueOf(signature).equals(String.valueOf(((Purchase) other).signature));
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
