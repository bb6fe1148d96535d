package app.events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service's feed was refreshed (or the service dropped); refreshed tells the default service. */
public final class FeedRefreshedEvent {
    public final Service service;
    public final boolean refreshed;

    public FeedRefreshedEvent(Service service, boolean refreshed) {
        this.service = service;
        this.refreshed = refreshed;
    }
}
