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

    /** Whether a catalog item has been shown to the user (set as each one is bound). */
    public void setFlag(boolean shown) {
        prefs.edit().putBoolean("catalog_item_shown", shown).apply();
    }
}
