package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import config.ReadingHistory;

import app.core.locator.AppContainer;

/**
 * Tells requests to carry force-update-ids while the device's advertising and vendor ids differ
 * from the ones last sent; markUpdated() records the ones sent.
 */
public final class NetworkMonitor {
    final SharedPreferences prefs;

    public NetworkMonitor(Context context) {
        prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
    }

    static String currentIds() {
        ReadingHistory info = AppContainer.getInstance().readingHistory;
        return info == null ? "" : info.advertisingId + "|" + info.vendorId;
    }

    public boolean shouldForceUpdateIds() {
        return !TextUtils.equals(prefs.getString("sent_ids", null), currentIds());
    }

    public boolean isAvailable() {
        return shouldForceUpdateIds();
    }

    public void clearForceUpdateIds() {
        prefs.edit().putString("sent_ids", currentIds()).apply();
    }

    public void markUpdated() {
        clearForceUpdateIds();
    }
}
