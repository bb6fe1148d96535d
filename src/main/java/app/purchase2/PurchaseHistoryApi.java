/*
 * Holds the ServiceClient used for purchase-history requests; the constructor rejects null.
 */
package app.purchase2;

import tp.Intrinsics;

import requests.ServiceClient;

public final class PurchaseHistoryApi {
    public final ServiceClient requestHelper;

    public PurchaseHistoryApi(ServiceClient requestHelper) {
        Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
        this.requestHelper = requestHelper;
    }
}
