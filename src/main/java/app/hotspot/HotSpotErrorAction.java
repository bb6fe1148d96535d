package app.hotspot;

import app.core.locator.AppContainer;

/** Runs once the hotspot token is sent: the hotspot state is fetched again. */
public final class HotSpotErrorAction implements jo.a_2 {
    public static final HotSpotErrorAction INSTANCE = new HotSpotErrorAction();

    @Override
    public void run() {
        AppContainer.getInstance().getHotspotManager().fetchHotspotStatus();
    }
}
