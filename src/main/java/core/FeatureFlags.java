/*
 * Reports online only when the app container exists and the active network is connected.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.locator.AppContainer;

/** Whether features that need the network can run now. */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isOnline() {
        AppContainer app = AppContainer.peekInstance();
        // Before the container exists no context is reachable, so the app counts as offline.
        if (app == null) return false;
        ConnectivityManager manager = (ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
