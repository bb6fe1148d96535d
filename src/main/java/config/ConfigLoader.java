package config;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The remote configuration values kept in the app's private "config.xml": at start they are read
 * on the repository's own thread and applied to the app's configuration by the updater.
 */
public final class ConfigLoader {
    public final Repository repository;
    public final ConfigUpdater updater;

    public ConfigLoader(Context context, AppConfiguration config) {
        repository = new Repository(new ConfigWriter(context, "config.xml"), Executors.newSingleThreadExecutor());
        updater = new ConfigUpdater(context, config);
    }

    public static final class Repository {
        public final ConfigWriter file;
        public final Executor scheduler;

        Repository(ConfigWriter file, Executor scheduler) {
            this.file = file;
            this.scheduler = scheduler;
        }
    }
}
