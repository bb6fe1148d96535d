/*
 * A lazily created singleton built with double-checked locking on a volatile field. On
 * construction it has its settings injected and reads the stored installed version. If none is
 * stored, or the part before "|" differs from the app's versionName, it stores the current
 * version.
 */
package app.core;

import android.text.TextUtils;

import app.core.locator.AppContainer;
import settings.UserSettings;

import java.util.Objects;

/**
 * Tracks the currently installed application version.
 */
public final class VersionTracker {

    public static volatile VersionTracker instance;

    public static VersionTracker getInstance() {
        if (instance == null) {
            synchronized (VersionTracker.class) {
                if (instance == null) {
                    instance = new VersionTracker();
                }
            }
        }
        return instance;
    }

    public VersionTracker() {
        super();
        // Throws NullPointerException if the app container is not set up yet, so getInstance()
        // must not run before it.
        Objects.requireNonNull(AppContainer.getInstance());
        androidx.lifecycle.z_2.l.injectSummary(this);
        // settings is assigned by the injection call above; without it the next line fails.
        UserSettings settings = this.settings;
        String string = settings.sharedPreferences.getString("current_version_installed_time", null);
        // A stored value like "X|T" counts as current only when X equals versionName; an empty or
        // missing value always leads to storeCurrentVersion().
        if (!TextUtils.isEmpty(string) &&
                settings.appInfo.versionName.equals(string.split("\\|")[0])) {
            return;
        }
        settings.storeCurrentVersion();
    }

    public int startedCount;
    public long sessionStart;
    public UserSettings settings;
}
