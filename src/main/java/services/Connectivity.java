/*
 * Answers network questions from the capabilities of the active network, read again from the
 * system connectivity service on every call. It also forwards default-network changes to
 * listeners. No state is kept between calls, so each check sees the network as it is now.
 */
package services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.core.locator.AppContainer;
import io.reactivex.functions.Consumer;
import logging.Logger;

/** The device's network state: whether it is online, over mobile data, and listeners told of each change. */
public final class Connectivity {
    private Connectivity() {
    }

    static ConnectivityManager manager() {
        return (ConnectivityManager) AppContainer.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static NetworkCapabilities capabilities() {
        ConnectivityManager manager = manager();
        // With no connectivity service or no active network the capabilities are null, and both
        // checks then answer false.
        Network network = manager == null ? null : manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    public static boolean isConnected() {
        NetworkCapabilities caps = capabilities();
        // The INTERNET capability means the network claims internet access, not that access has
        // been validated.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isMobileData() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** The listener gets true when a network comes up and false when one is lost. */
    public static void addListener(Consumer<? super Boolean> listener) {
        manager().registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notify(true);
            }

            @Override
            public void onLost(Network network) {
                notify(false);
            }

            // Errors from the listener are logged and swallowed, so a failing listener does not
            // throw into the system callback.
            void notify(boolean available) {
                try {
                    listener.accept(available);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }
}
