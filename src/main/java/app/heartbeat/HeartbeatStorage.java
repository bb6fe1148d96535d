package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/** Remembers the days a heartbeat went out and the user agents seen on each day. */
public final class HeartbeatStorage {
    public final SharedPreferences preferences;

    public HeartbeatStorage(Context context, String key) {
        preferences = context.getSharedPreferences("heartbeat-storage-" + key, Context.MODE_PRIVATE);
    }

    /** The UTC day of time, as yyyy-MM-dd. */
    public String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** True when no heartbeat went out yet on now's day. */
    public boolean isDue(long now) {
        return !formatDate(now).equals(preferences.getString("last-used-date", null));
    }

    public void markDateUsed(String date) {
        add("used-dates", date);
    }

    /** Notes that userAgent was active on now's day. */
    public void record(long now, String userAgent) {
        add("user-agents-" + formatDate(now), userAgent);
    }

    private void add(String key, String value) {
        Set<String> values = new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
        values.add(value);
        preferences.edit().putStringSet(key, values).commit();
    }
}
