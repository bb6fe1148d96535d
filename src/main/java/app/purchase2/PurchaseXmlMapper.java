/*
 * Singleton Function1 that maps one PurchaseHistoryRecord to a purchase XML element with
 * product-id, token and purchase-time children. This is the same layout
 * PurchaseRequests.sendPurchase builds, so mapped records can be joined and passed to
 * sendPurchases.
 */
package app.purchase2;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class PurchaseXmlMapper extends Lambda implements Function1 {

    public static final PurchaseXmlMapper INSTANCE = new PurchaseXmlMapper();

    public PurchaseXmlMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object item) {
        PurchaseHistoryRecord it = (PurchaseHistoryRecord) item;
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the first product is used, and a record with no products throws
        // IndexOutOfBoundsException.
        String productId = (String) ((ArrayList) it.a()).get(0);
        JSONObject jsonObject = it.c;
        // If "token" is absent, "purchaseToken" is used instead; if both are absent, org.json's
        // optString yields an empty string.
        String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
        StringBuilder sb = new StringBuilder();
        sb.append("<purchase>");
        sb.append("<product-id>");
        sb.append(productId);
        sb.append("</product-id>");
        sb.append("<token>");
        sb.append(token);
        sb.append("</token>");
        sb.append("<purchase-time>");
        // org.json's optLong returns 0 when "purchaseTime" is missing or is not a number.
        sb.append(it.c.optLong("purchaseTime"));
        sb.append("</purchase-time>");
        sb.append("</purchase>");
        return sb.toString();
    }
}
