package app.auth2;

import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceRepository;

/** Gives the sign-in of the service the app uses to screens that pass it on to web pages. */
public final class ServiceAuthHelper {
    public static final Companion Companion = new Companion();

    public final ServiceRepository serviceManager;

    public ServiceAuthHelper(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    /** The service's sign-in token; null when no service is signed in. */
    public String getToken() {
        Service service = serviceManager.getFallbackService();
        return service != null && service.isAuthorized() ? service.token : null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
