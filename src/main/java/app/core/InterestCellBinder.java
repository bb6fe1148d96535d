package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.locator.AppContainer;

/**
 * The device's network state. App's start sets context, offlineMode (an edition that works
 * offline) and connectionState; ConnectivityReceiver pushes every change into connectionState.
 */
public final class InterestCellBinder {
    public static Context context;
    public static boolean offlineMode;
    public static dp.b_2<Boolean> connectionState = new dp.b_2<>();

    private InterestCellBinder() {
    }

    static NetworkInfo activeNetwork() {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    public static boolean isMobileConnection() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Connected, and the edition is not one that keeps offline. */
    public static boolean isOnline() {
        return !offlineMode && isConnected();
    }

    public static boolean isEnabled() {
        return isOnline();
    }

    public static boolean isInterestEnabled() {
        return isOnline();
    }

    public static boolean isAvailable() {
        return isOnline();
    }

    public static boolean isNetworkAvailable() {
        return isOnline();
    }

    /** Online, and not on a mobile network while downloads are kept to Wi-Fi. */
    public static boolean isDownloadAllowed() {
        return isOnline() && !(isMobileConnection() && AppContainer.getInstance().getUserSettings().isWifiOnlyDownload());
    }

    /** Gives every later change of connectivity to the consumer; the handle is the observer itself. */
    public static io.reactivex.disposables.Disposable subscribe(io.reactivex.functions.Consumer<? super Boolean> consumer) {
        return connectionState.o(consumer);
    }

    /** Gives every later change of connectivity to the consumer. */
    public static io.reactivex.disposables.Disposable bind(io.reactivex.functions.Consumer<? super Boolean> consumer) {
        return connectionState.subscribe(consumer);
    }
}
