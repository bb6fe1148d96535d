package app.orders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

/**
 * Orders placed from the order screen.
 */
public final class OrderManager {
    private OrderManager() {
    }

    /** One issue the user is about to order: what, from which service, and under which profile. */
    public static final class Order {
        public String cid;
        public IssueDateInfo issueDateInfo;
        public Service service;
        public String profileName;
        public boolean hasSubscription;
    }
}
