/*
 * Builds the XML-style body of a get-issues request for one issue, identified by CID and date, and
 * sends it through ServiceClient with the purchase manager's request helper. The response is
 * paired with an IssuesMapper that also receives this fetcher, the date, the service and the
 * supplements flag. Device ids and a one-time force-update tag are added only when the service has
 * device ids enabled.
 */
package account;

import app.purchase2.PurchaseManager;

import com.evsanor.pressreader.android.core.Service;

import errors.ErrorMapper;

import java.util.Date;

import app.device.NetworkMonitor;

import is.c0;



import request.ServiceRequest;

import schedulers.Schedulers;

import requests.ServiceClient;

public final class IssueFetcher {

    /**
     * Supplies the request helper, store flag, device ids and context that fetchIssues reads.
     */
    public final PurchaseManager dataSource;
    public final ErrorMapper preferences;
    public final c0 dispatcher;

    public IssueFetcher(

            PurchaseManager purchaseManager,
            ErrorMapper errorMapper,
            c0 api
    ) {
        this.dataSource    = purchaseManager;
        this.preferences   = errorMapper;
        this.dispatcher    = api;
    }

    public go.u_2 fetchIssues(String cid, Date date, boolean downloadSupplements, Service pressReaderService) {
        PurchaseManager purchaseManager = this.dataSource;

        StringBuilder sb = new StringBuilder();
        sb.append("<CID>");
        sb.append(cid);
        sb.append("</CID>");

        sb.append("<issueDate>");
        sb.append(PurchaseManager.DateFormatHolder.createDateFormat().format(date));
        sb.append("</issueDate>");

        // Exactly one of the two tags is sent: include-supplements when supplements are wanted,
        // skip-message-queue otherwise.
        String xmlTag = "<include-supplements>1</include-supplements>";
        if (!downloadSupplements) {
            xmlTag = "<skip-message-queue>1</skip-message-queue>";
        }
        sb.append(xmlTag);

        if (purchaseManager.enabled) {
            sb.append("<google-store>1</google-store>");
        }
        if (pressReaderService.isDeviceIdEnabled()) {
            sb.append("<advertising-id>");
            sb.append(purchaseManager.generalInfo.advertisingId);
            sb.append("</advertising-id>");
            sb.append("<vendor-id>");
            sb.append(purchaseManager.generalInfo.vendorId);
            sb.append("</vendor-id>");
            NetworkMonitor monitor = new NetworkMonitor(purchaseManager.context);
            // Marked as soon as the tag is added, before the request is executed.
            if (monitor.shouldForceUpdateIds()) {
                sb.append("<force-update-ids>1</force-update-ids>");
                monitor.markUpdated();
            }
        }

        ServiceRequest g = new ServiceRequest(pressReaderService.getServiceKey(), "get-issues", sb.toString());

        io.reactivex.Single single = ServiceClient.execute(purchaseManager.requestHelper, g);

        // The mapper gets the same date and flag the body was built from.
        IssuesMapper mapper =
                new IssuesMapper(this, date, pressReaderService, downloadSupplements);

        return
                new to.r<>(
                        single,
                        mapper
                )
                        .D(Schedulers.BACKGROUND);


    }

}
