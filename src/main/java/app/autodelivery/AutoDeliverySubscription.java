package app.autodelivery;

import java.util.Date;

/** A publication delivered automatically by a service, from the date it started. */
public final class AutoDeliverySubscription {
    public final String serviceName;
    public final Date date;

    public AutoDeliverySubscription(String serviceName, Date date) {
        this.serviceName = serviceName;
        this.date = date;
    }
}
