/*
 * Holds the ServiceClient for purchase verification. Both arguments are rejected if null, but only
 * the client is stored.
 */
package app.purchase2;

import appinfo.AppInfo;

import tp.Intrinsics;

import requests.ServiceClient;

public final class PurchaseVerifier {
    public final ServiceClient requestHelper;

    public PurchaseVerifier(ServiceClient requestHelper, AppInfo generalInfo) {
        Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        this.requestHelper = requestHelper;
    }
}
