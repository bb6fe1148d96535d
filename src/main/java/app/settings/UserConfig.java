package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The configuration values the server keeps for this user, stored as text under their keys. */
public final class UserConfig {
    public final Values settings;

    public UserConfig(Context context) {
        this.settings = new Values(context.getSharedPreferences("user_config", Context.MODE_PRIVATE));
    }

    /** A stored "true"/"false" (any case); a missing or other value gives the default. */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = settings.getValues().get(key);
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return defaultValue;
    }

    public static final class Values {
        private final SharedPreferences preferences;

        Values(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public Map<String, String> getValues() {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (entry.getValue() != null) values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return values;
        }
    }
}
