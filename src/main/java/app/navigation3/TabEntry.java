package app.navigation3;

import app.navigation2.ButtonTracker;

import kotlin.jvm.functions.Function4;

/**
 * A navigation menu entry: its view id, tab destination (null for menu-only entries), title,
 * icons, and the action run with (router fragment, service, flag, url) when it is chosen.
 */
public final class TabEntry {
    public final int tabId;
    public final ButtonTracker.HomeDestination destination;
    public final int titleRes;
    public final IconPair icons;
    public final Function4 router;

    public TabEntry(int tabId, ButtonTracker.HomeDestination destination, int titleRes, IconPair icons, Function4 router) {
        this.tabId = tabId;
        this.destination = destination;
        this.titleRes = titleRes;
        this.icons = icons;
        this.router = router;
    }
}
