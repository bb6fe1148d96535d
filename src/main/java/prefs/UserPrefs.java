package prefs;

import app.core.locator.AppContainer;

/** Per-service values kept in the app preferences. */
public final class UserPrefs {
    private UserPrefs() {
    }

    /** Remembers the signed-in user of the service, under "user_id_" and the service id. */
    public static void setUserId(long serviceId, String userId) {
        AppContainer.getInstance().getPreferences().prefs.edit().putString("user_id_" + serviceId, userId).apply();
    }
}
