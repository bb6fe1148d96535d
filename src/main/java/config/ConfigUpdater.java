package config;

import android.content.Context;

/**
 * Applies remote configuration values to the app's configuration: the values arrive as a map of
 * keys to strings and are written into config section by section (see ConsumerDispatcher, id 9).
 */
public final class ConfigUpdater {

    public final Context context;
    public final AppConfiguration config;

    public ConfigUpdater(Context context, AppConfiguration config) {
        this.context = context;
        this.config = config;
    }

    /** Switches the gate with the remote "onboarding_gate_enabled" value ("1"/"true", "0"/"false") when the map has one. */
    public void applyOptions(AppConfiguration.Toggle gate, java.util.Map<String, String> options) {
        String value = options.get("onboarding_gate_enabled");
        String flag = value != null ? value.trim().toLowerCase(java.util.Locale.ROOT) : "";
        if (flag.equals("1") || flag.equals("true")) {
            gate.enabled = true;
        } else if (flag.equals("0") || flag.equals("false")) {
            gate.enabled = false;
        }
    }
}
