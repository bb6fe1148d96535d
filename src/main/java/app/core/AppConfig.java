package app.core;

import app.core.locator.AppContainer;

/** Switches of the app's configuration asked from places that have no configuration at hand. */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isSignInEnabled() {
        return AppContainer.getInstance().getAppConfiguration().features.signInEnabled;
    }
}
