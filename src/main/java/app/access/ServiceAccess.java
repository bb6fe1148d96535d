package app.access;

import com.evsanor.pressreader.android.core.Service;

/** Whether a service lets its reader act without signing in again: a signed-in account, a free service or one with full access. */
public final class ServiceAccess {

    private ServiceAccess() {
    }

    public static boolean hasAccess(Service service) {
        return service != null && (service.isLoggedIn() || service.hasFreeAccess());
    }
}
