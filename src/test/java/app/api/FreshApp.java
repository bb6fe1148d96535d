package app.api;

import app.core.locator.AppContainer;

/**
 * Tests in one Robolectric sandbox share static state: the app container of the previous test and
 * the delivery-queue host discovered from its (stopped) server. Cleared after a test, so the next one starts the app afresh.
 */
public final class FreshApp {
    private FreshApp() {
    }

    public static void reset() {
        app.di2.AppInitializer.instance = null;
        AppContainer.instance = null;
        TextFields.DISCOVERY.host = null;
    }
}
