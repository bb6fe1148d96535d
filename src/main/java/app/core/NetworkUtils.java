package app.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;

/** Wi-Fi details the hotspot check needs, and posting work to the main thread. */
public final class NetworkUtils {
    /** Set by the app's start. */
    public static Context appContext;
    static final Handler main = new Handler(Looper.getMainLooper());

    private NetworkUtils() {
    }

    public static void post(Runnable task) {
        main.post(task);
    }

    /** The name (SSID) of the Wi-Fi network the device is on, or null. */
    public static String currentNetworkName() {
        WifiManager wifi = appContext == null ? null : (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    /** A MAC address such as "a4:5e:60:0b:1c:2d" as a number, or null when it is not one. */
    public static BigInteger parseMacAddress(String mac) {
        if (mac == null) {
            return null;
        }
        try {
            return new BigInteger(mac.replace(":", "").replace("-", ""), 16);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
