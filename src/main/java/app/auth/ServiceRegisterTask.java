/*
 * Callable that registers the device with a named service through the authorizer's service store.
 * It first deauthorizes any given current service. Then, under the store's lock, it looks the name
 * up and, only when no authorized service exists, sends a "universal-register" request whose XML
 * body it builds from the credentials and configuration. It returns the existing authorized
 * service or the newly created one. A failed request is rethrown after a default service is
 * restored.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.api.TextFields;

public final class ServiceRegisterTask implements Callable {
    public final DeviceAuthorizer controller;
    public final Service service;
    public final String serviceName;
    public final String deviceKey;
    public final String authToken;
    public final String accountEmail;

    /**
     * Optional social and signature values; the only constructor sets all four to null, so their
     * elements are left out of the request.
     */
    public final String socialIdentifier;
    public final String signature;
    public final String signatureTimestamp;
    public final String socialData;

    public ServiceRegisterTask(DeviceAuthorizer controller, Service service, String serviceName, String deviceKey, String authToken, String accountEmail) {
        this.controller = controller;
        this.service = service;
        this.serviceName = serviceName;
        this.deviceKey = deviceKey;
        this.authToken = authToken;
        this.accountEmail = accountEmail;
        socialIdentifier = null;
        signature = null;
        signatureTimestamp = null;
        socialData = null;
    }

    @Override
    public final Object call() throws Exception {
        DeviceAuthorizer x = controller;
        Service svc = service;
        String svcn = serviceName;
        String dc = deviceKey;
        String ac = authToken;
        String email = accountEmail;
        String si = socialIdentifier;
        String sg = signature;
        String st = signatureTimestamp;
        String sd = socialData;

        // Runs before the lock is taken; the catch below relies on this step having run whenever
        // svc is non-null.
        if (svc != null)
            x.authService.deauthorize(svc, false);

        ServiceAuthorizer dx = x.authService;
        String u = x.url;
        synchronized (dx.lock) {
            // Registers only when the named service is missing or not yet authorized
            Service y = dx.services.findByName(svcn);
            if (y == null || !y.isAuthorized()) {
                String extra = "";

                // Each present value adds one element. For example, a social identifier alone
                // makes extra a single social-identifier element, and with every value null extra
                // stays empty.
                if (si != null)
                    extra += "<social-identifier>" + si + "</social-identifier>";

                if (sg != null)
                    extra += "<signature>" + sg + "</signature>";

                if (st != null)
                    extra += "<signature-timestamp>" + st + "</signature-timestamp>";

                if (sd != null)
                    extra += "<social-data>" + sd + "</social-data>";

                // Body order: service name, the authorizer's credential XML (which receives
                // extra), a resend-issues value of 0, then the advertising and vendor IDs from the
                // config.
                String xml = "<service-name>" + svcn + "</service-name>" +
                        dx.buildAuthXml(dc, ac, email, extra) +
                        "<resend-issues>0</resend-issues>";

                xml += "<advertising-id>" + dx.config.advertisingId + "</advertising-id>";
                xml += "<vendor-id>" + dx.config.vendorId + "</vendor-id>";

                TextFields fs = new TextFields("universal-register", false);
                fs.loadcached = false;
                fs.body = xml;
                try {
                    y = dx.createService(u, email, fs, Service.AccountType.RegisteredUser);
                } catch (Exception e) {
                    // A refused registration gives the device back its own service, removed above.
                    if (svc != null) dx.getDefaultService();
                    throw e;
                }
            }
            return y;
        }
    }
}
