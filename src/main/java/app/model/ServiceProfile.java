package app.model;

import com.evsanor.pressreader.android.core.Service;

/**
 * A service's user profile as the app holds it; it needs a sync until the service has had its
 * profile applied.
 */
public final class ServiceProfile {
    public final Service service;

    public ServiceProfile(Service service) {
        this.service = service;
    }

    public final boolean needsSync() {
        return !service.profileApplied;
    }
}
