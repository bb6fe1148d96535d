package app.api;

import com.evsanor.pressreader.android.core.Service;

/** The server a service's requests go to. */
public final class ServerUrls {

    private ServerUrls() {
    }

    public static String getServerUrl(Service service) {
        return service.getConnectionUrl();
    }
}
