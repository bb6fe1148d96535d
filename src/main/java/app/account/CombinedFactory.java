package app.account;

import appinfo.AppInfo;

import javax.inject.Provider;

import app.core.ResourceReader;
import app.hub.HubViewModel;
import app.purchase2.PurchaseVerifier;
import notifications.NotificationPermissionChecker;
import requests.ServiceClient;

/** Builds, on every get(), what its kind names from its two providers; kind 4 is the hub view model. */
public final class CombinedFactory implements un.Factory {
    public final Provider first;
    public final Provider second;
    public final int kind;

    public CombinedFactory(Provider first, Provider second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** The purchase verifier, built from the service client and the app's information. */
    public static CombinedFactory createOfferSource(Provider<ServiceClient> serviceClient, Provider<AppInfo> appInfo) {
        return new CombinedFactory(serviceClient, appInfo, 0);
    }

    @Override
    public Object get() {
        if (kind == 4) {
            return new HubViewModel((ResourceReader) first.get(), (NotificationPermissionChecker) second.get());
        }
        return new PurchaseVerifier((ServiceClient) first.get(), (AppInfo) second.get());
    }
}
