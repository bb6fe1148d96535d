package app.navigation;

import app.mirovik.HotspotManager;

import com.evsanor.pressreader.android.core.Service;

/**
 * Tracker that keeps the hotspot state in step with sign-ins: a new sign-in can change which
 * hotspot sponsors the reader, so its status is fetched again.
 */
public final class ServiceFilter implements Navigator {
    public final HotspotManager hotspotManager;

    public ServiceFilter(HotspotManager hotspotManager) {
        this.hotspotManager = hotspotManager;
    }

    @Override
    public void startService(String method, Service service) {
        hotspotManager.fetchHotspotStatus();
    }
}
