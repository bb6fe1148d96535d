/*
 * Decides whether the backend can be reached. It first requires device connectivity, then pings
 * the service and retries once with a longer timeout. The pingOverride flag is read once at
 * construction and, when set, makes a connected device count as reachable without pinging.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import config.AppConfiguration;
import app.core.InterestCellBinder;

public final class ConnectivityChecker {
    public final boolean pingEnabled;

    public ConnectivityChecker(AppConfiguration appConfiguration) {
        tp.i_2.f(appConfiguration, "appConfiguration");
        this.pingEnabled = appConfiguration.network.pingOverride;
    }

    /**
     * For an offline service the first timeout is raised to at least 1000 ms, so 200 becomes 1000,
     * and the retry uses 5000 ms instead of 30000 ms.
     */
    public final boolean isReachable(Service service, int timeoutMs) {
        if (!InterestCellBinder.isConnected()) {
            return false;
        }
        boolean isProtected = service != null && service.isOffline;
        if (isProtected) {
            timeoutMs = Math.max(timeoutMs, 1000);
        }
        // A failed first ping is retried once with a longer timeout.
        return pingEnabled || ping(service, timeoutMs) || ping(service, isProtected ? 5000 : 30000);
    }

    /**
     * Caching and retry are switched off, and the same timeout is passed twice to sendWithTimeout.
     * Any exception other than ResponseException is logged and counts as unreachable.
     */
    public final boolean ping(Service service, int timeoutMs) {
        TextFields textFields = new TextFields("ping", false);
        textFields.useCache = false;
        textFields.retryOnError = false;
        try {
            textFields.sendWithTimeout(service, null, timeoutMs, timeoutMs);
            return true;
        } catch (ResponseException e1) {
            // The server answered, so it is reachable.
            mu.a_2.a.d(e1);
            return true;
        } catch (Exception e2) {
            mu.a_2.a.d(e2);
            return false;
        }
    }
}
