package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.datacollection.config.ConfigStore;

import app.resources.ColorResources;

/**
 * Decides if data collection is enabled or not.
 *
 * <p>Order of precedence: 1. persisted preference value, 2. manifest metadata value,
 * 3. default (enabled)
 */
public final class DataCollectionState {

    /** The preference and metadata name */
    private static final String DATA_COLLECTION_ENABLED_DEFAULT =
            "firebase_data_collection_default_enabled";

    /** The config store passed in at construction. */
    public final ConfigStore config;

    /** The value we finally use. */
    public boolean dataCollectionEnabled;

    /**
     * @param context the app context
     * @param applicationId the application id
     */
    public DataCollectionState(Context context, String applicationId, ConfigStore config) {
        // Read of a shared static value; the value itself is not used.
        Object lock = ColorResources.LOCK;
        // Both the preferences and the package lookup below use this unwrapped context.
        Context unwrapped = ColorResources.ContextHelper.unwrap(context);

        // The file name includes applicationId, so each id keeps its own stored flag.
        SharedPreferences prefs =
                unwrapped.getSharedPreferences(
                        "com.google.firebase.common.prefs:" + applicationId, Context.MODE_PRIVATE);

        this.config = config;
        boolean enabled = true;
        // contains() is needed because getBoolean's default can't tell an absent key from a stored
        // true. Only an explicitly stored value overrides the manifest.
        if (prefs.contains(DATA_COLLECTION_ENABLED_DEFAULT)) {
            enabled = prefs.getBoolean(DATA_COLLECTION_ENABLED_DEFAULT, true);
        } else {
            // if value is not configured by the developer, it stays true.
            try {
                PackageManager packageManager = unwrapped.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(
                                    unwrapped.getPackageName(), PackageManager.GET_META_DATA);

                    if (applicationInfo != null
                            && applicationInfo.metaData != null
                            && applicationInfo.metaData.containsKey(DATA_COLLECTION_ENABLED_DEFAULT)) {
                        // Bundle.getBoolean reads a non-boolean metadata value as false.
                        enabled = applicationInfo.metaData.getBoolean(DATA_COLLECTION_ENABLED_DEFAULT);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // if the app's own package can't be found, data collection stays enabled.
            }
        }
        // The value is fixed at construction. Later preference changes are not seen by this
        // instance.
        this.dataCollectionEnabled = enabled;
    }

}
