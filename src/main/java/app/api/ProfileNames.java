package app.api;

import com.evsanor.pressreader.android.core.Service;

/** The subscription profile an order is placed under when the service names none: the service's own name. */
public final class ProfileNames {

    private ProfileNames() {
    }

    public static String forService(Service service) {
        return service == null ? null : service.getName();
    }
}
