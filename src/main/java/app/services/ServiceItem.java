package app.services;

import com.evsanor.pressreader.android.core.Service;

/** One service the user is subscribed to, as the services list shows it. */
public final class ServiceItem {
    public final Service service;
    public final String title;

    public ServiceItem(Service service, String title) {
        this.service = service;
        this.title = title;
    }
}
