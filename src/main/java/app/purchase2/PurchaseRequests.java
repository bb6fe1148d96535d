/*
 * Sends in-app purchases to the server as a "process-inapp-purchases" data query for the given
 * service, through ServiceClient.send. sendPurchase turns one billing Purchase into a purchase XML
 * element and passes it to sendPurchases, which wraps it in the purchases element and sends it.
 * The caller subscribes to the returned Single to get the DqResponse.
 */
package app.purchase2;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;

import collectionutils.ChannelListUtils;

import dataquery.DqRequest;
import request.DqResponse;

import tp.Intrinsics;

import requests.ServiceClient;

import io.reactivex.Single;

public final class PurchaseRequests {
    public final ServiceClient requestHelper;

    public PurchaseRequests(ServiceClient requestHelper) {
        Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
        this.requestHelper = requestHelper;
    }

    /**
     * purchaseXml may hold several purchase elements; it is placed between the opening and closing
     * purchases tags of the request body, under the service's name.
     */
    public final Single<DqResponse> sendPurchases(Service service, String purchaseXml) {
        String serviceName = service.getName();
        DqRequest request = new DqRequest(serviceName, "process-inapp-purchases",
                android.support.v4.media.c_2.e(" <purchases>", purchaseXml, "</purchases>"));
        return ServiceClient.send(requestHelper, request);
    }

    public final Single<DqResponse> sendPurchase(Service service, Purchase googlePurchase) throws Exception {
        Intrinsics.checkNotNullParameter(googlePurchase, "googlePurchase");
        StringBuilder sb = new StringBuilder();
        sb.append("<purchase>");
        sb.append("<product-id>");
        String str = "";
        // Only the first product id is sent; a purchase with no products gets an empty product-id
        // element.
        sb.append(!googlePurchase.c().isEmpty() ? (String) ChannelListUtils.first(googlePurchase.c()) : str);
        sb.append("</product-id>");
        sb.append("<token>");
        sb.append(googlePurchase.a());
        sb.append("</token>");
        sb.append("<purchase-time>");
        // The purchase time comes from the purchase's stored JSON under "purchaseTime".
        sb.append(googlePurchase.c.optLong("purchaseTime"));
        sb.append("</purchase-time>");
        sb.append("</purchase>");
        return this.sendPurchases(service, sb.toString());
    }
}
