package ordering;

import app.core.locator.AppContainer;

public final class AppState {
    private AppState() {
    }

    /** Whether the app's container has been built, so its services can be used. */
    public static boolean isReady() {
        return AppContainer.peekInstance() != null;
    }
}
