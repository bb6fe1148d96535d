// Stand-in for the Nielsen measurement SDK's client (the SDK is not served here). One shared client; it keeps
// the settings it is given and whether it was started, and sends nothing.
package spoor;

import android.content.Context;

public final class SpoorAnalytics {
    public static SpoorAnalytics instance;

    public final Context context;
    public final String appId;
    public String trackingName;
    public boolean autoUpdate, configured, started, initVideo, initImpression;

    public SpoorAnalytics(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static SpoorAnalytics getInstance() {
        return instance;
    }

    public void autoUpdate(boolean enabled) {
        autoUpdate = enabled;
    }

    public void configure() {
        configured = true;
    }

    public void start() {
        started = true;
    }
}
