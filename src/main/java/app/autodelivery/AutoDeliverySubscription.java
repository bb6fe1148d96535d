package app.autodelivery;

import java.util.Date;

/** A publication (cid) delivered automatically by a service, from the date it started. */
public final class AutoDeliverySubscription {
    public final String serviceName;
    public final Date date;
    public final String cid;

    public AutoDeliverySubscription(String serviceName, Date date) {
        this(serviceName, date, null);
    }

    public AutoDeliverySubscription(String serviceName, Date date, String cid) {
        this.serviceName = serviceName;
        this.date = date;
        this.cid = cid;
    }
}
