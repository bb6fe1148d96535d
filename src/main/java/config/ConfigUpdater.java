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
}
