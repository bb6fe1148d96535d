package app.model;

import com.evsanor.pressreader.android.core.Service;

/**
 * Looks up the profile of a service.
 */
public final class ServiceProfiles {
    private ServiceProfiles() {
    }

    /** The service's profile; null without a service, or when only an authorized one may have it and it is not. */
    public static ServiceProfile from(Service service, boolean anonymousAllowed) {
        if (service == null || (!anonymousAllowed && !service.isAuthorized())) {
            return null;
        }
        return new ServiceProfile(service);
    }
}
