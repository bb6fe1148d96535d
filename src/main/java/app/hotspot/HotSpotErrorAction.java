package app.hotspot;

import app.core.locator.AppContainer;

/** Runs once the hotspot token is sent: the hotspot state is fetched again. */
public final class HotSpotErrorAction implements io.reactivex.functions.Action {
    public static final HotSpotErrorAction INSTANCE = new HotSpotErrorAction();

    @Override
    public void run() {
        AppContainer.getInstance().getHotspotManager().fetchHotspotStatus();
    }
}
