package app.radio;

import android.content.SharedPreferences;

/** The radio's stored settings: the playback rate in percent (50, 100, 150 or 200). */
public final class RadioPreferences {
    public final SharedPreferences preferences;

    public RadioPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getPlaybackRate() {
        return preferences.getInt("playback_rate_v2", 100);
    }
}
