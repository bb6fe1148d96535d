package app.config;

import android.content.SharedPreferences;

/** The app's general preferences (catalog and items update stamps and the like). */
public final class PreferencesHolder {
    public final SharedPreferences prefs;

    public PreferencesHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Whether the user's details are to be asked for after the next order. */
    public void setUserInfoRequested(boolean requested) {
        prefs.edit().putBoolean("request_user_info", requested).apply();
    }
}
