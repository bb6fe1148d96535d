package app.server;

import com.evsanor.pressreader.android.core.Service;

/**
 * The server the app talks to for the current service; relative resource paths resolve against
 * its base URL.
 */
public final class ServerInfo {
    public final String baseUrl;

    public ServerInfo(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The current service's server; without a service the base URL is empty. */
    public static go.u_2<ServerInfo> load() {
        Service service = android.support.v4.media.session.d_2.d();
        return go.u_2.s(new ServerInfo(service != null && service.applicationUrl != null ? service.applicationUrl : ""));
    }
}
