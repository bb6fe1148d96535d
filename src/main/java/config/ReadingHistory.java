/*
 * Builds an installation identity and the app's build details in one constructor pass. When the
 * "general_info" preferences hold no device_username, it makes a new user name, password, client
 * number and vendor id; otherwise it reads the stored ones. It then fills device, carrier,
 * service, URL and key fields from the preferences and the system, and reads the app's label and
 * version from the package manager. Finally it calls save, so a fresh identity is kept for later
 * constructions.
 */
package config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * The app's general information: this installation's device identity (user name, password,
 * client number, ids) that device registration sends, the services it chose, and the app build's
 * own details. The identity is made once and kept in the "general_info" preferences.
 */
public class ReadingHistory {

    public final Context context;
    private final SharedPreferences preferences;
    public String deviceUsername;
    public String userName;
    public String password;
    public String deviceId;
    public String carrierId;
    public String advertisingId;
    public String vendorId;
    public String primaryServiceName;
    public String defaultServiceName;
    public String value;
    public String translationLocale;
    public String selectedThemeId;
    public String releaseUrl;
    public String debugUrl;
    public String clientId;
    public String clientSecret;
    public String appKey;
    public String storeUrl;
    public final String appName;
    public boolean enabled = true;
    public final String packageName;
    public final String versionName;
    public final String appVersion;
    public final String osVersion = Build.VERSION.RELEASE;
    /** Sent with the app's own HTTP requests: app, version, system and device. */
    public final String userAgent;
    private final int versionCode;
    /**
     * Set once in the constructor, either freshly drawn or read back; the getters only read it.
     */
    private int clientNumber;
    /**
     * Held only in memory, so each new instance counts attempts from zero again.
     */
    private int attempt;

    @SuppressLint("HardwareIds")
    public ReadingHistory(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("general_info", Context.MODE_PRIVATE);
        deviceUsername = preferences.getString("device_username", null);
        if (deviceUsername == null) {
            deviceUsername = UUID.randomUUID().toString();
            password = Long.toHexString(new SecureRandom().nextLong());
            // nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, so adding 1 keeps the
            // number between 1 and MAX_VALUE - 1, never 0.
            clientNumber = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            vendorId = UUID.randomUUID().toString();
        } else {
            password = preferences.getString("password", "");
            // A stored user name without a stored client number reads back 0, a value a new
            // identity never gets.
            clientNumber = preferences.getInt("client_number", 0);
            vendorId = preferences.getString("vendor_id", "");
        }
        userName = deviceUsername;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without an ANDROID_ID the stored or new vendor id stands in, so deviceId is never null
        // here.
        deviceId = androidId != null ? androidId : vendorId;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code is read twice; without a telephony service or operator the field is
        // empty rather than null.
        carrierId = telephony != null && telephony.getNetworkOperator() != null ? telephony.getNetworkOperator() : "";
        advertisingId = preferences.getString("advertising_id", "");
        primaryServiceName = preferences.getString("primary_service_name", null);
        defaultServiceName = preferences.getString("default_service_name", "");
        value = defaultServiceName;
        translationLocale = preferences.getString("translation_locale", null);
        selectedThemeId = preferences.getString("selected_theme_id", null);
        releaseUrl = preferences.getString("server_url", "");
        // With no debug URL stored, the debug URL equals the release URL.
        debugUrl = preferences.getString("debug_server_url", releaseUrl);
        clientId = preferences.getString("client_id", "");
        clientSecret = preferences.getString("client_secret", "");
        appKey = preferences.getString("app_key", "");
        packageName = context.getPackageName();
        storeUrl = preferences.getString("store_url", "market://details?id=" + packageName);
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A missing package entry leaves info null, giving an empty version name here and version
        // code 0 below.
        versionName = info != null && info.versionName != null ? info.versionName : "";
        appVersion = versionName;
        versionCode = info != null ? info.versionCode : 0;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        appName = label != null ? label.toString() : packageName;
        // Example: label "App", version "2.1", Android 14, maker "Acme", model "X1" gives "App/2.1
        // (Android 14; Acme X1)".
        userAgent = appName + "/" + versionName + " (Android " + osVersion + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
        // Only the identity, service, locale and theme keys are written; the URLs, client keys,
        // store URL and enabled flag are not saved.
        save();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int clientNumber() {
        return clientNumber;
    }

    public int getClientNumber() {
        return clientNumber;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** Counts a registration attempt and gives its number. */
    public int nextAttempt() {
        // Pre-increment, so the first call returns 1.
        return ++attempt;
    }

    public void save() {
        preferences.edit()
                .putString("device_username", deviceUsername)
                .putString("password", password)
                .putInt("client_number", clientNumber)
                .putString("vendor_id", vendorId)
                .putString("advertising_id", advertisingId)
                .putString("primary_service_name", primaryServiceName)
                .putString("default_service_name", defaultServiceName)
                .putString("translation_locale", translationLocale)
                .putString("selected_theme_id", selectedThemeId)
                .apply();
    }
}
