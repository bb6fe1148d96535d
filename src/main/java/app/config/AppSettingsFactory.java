/*
 * Serves as an injection factory for the home feed's presenter: each get() pulls the current
 * configuration, user settings and analytics manager from their providers and builds a new
 * HomePresenter, so no instance is shared between calls.
 */
package app.config;

import app.homefeed.HomePresenter;
import app.navigation.AnalyticsManager;

import config.AppConfiguration;
import settings.UserSettings;

/** Builds the home feed's view model (kind 2) from the configuration, user settings and analytics providers, anew on each get(). */
public final class AppSettingsFactory implements un.Factory {
    public final javax.inject.Provider configProvider;
    public final javax.inject.Provider settingsProvider;
    public final javax.inject.Provider analyticsProvider;
    public final int kind;

    public AppSettingsFactory(javax.inject.Provider configProvider, javax.inject.Provider settingsProvider, javax.inject.Provider analyticsProvider, int kind) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The providers are read only here, at get() time; a provider that yields the wrong type
        // fails here with ClassCastException.
        return new HomePresenter((AppConfiguration) configProvider.get(), (UserSettings) settingsProvider.get(), (AnalyticsManager) analyticsProvider.get());
    }
}
