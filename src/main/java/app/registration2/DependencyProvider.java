/*
 * Creates a new object on every get call, chosen by kind: 0 builds a RegistrationPresenter and any
 * other value builds an AppSettingsImpl. Both cases pull one value from each of the five providers
 * in the same constructor order. The provider slots hold different types in each case, so the
 * field names describe only kind 0.
 */
package app.registration2;

import app.navigation.AnalyticsManager;

import javax.inject.Provider;

import app.di4.AutoTranslationRepository;

import app.library.MyLibraryCatalog;

import app.settings2.AppSettingsImpl;

import un.Factory;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

import app.core.ServiceRepository;

public final class DependencyProvider implements Factory {
    /**
     * For kind 0 this supplies the AnalyticsManager; for other kinds its value is read as
     * UserSettings.
     */
    public final Provider analyticsServiceProvider;
    public final Provider appConfigurationProvider;
    public final Provider generalInfoProvider;
    public final int kind;
    public final Provider serviceManagerProvider;
    public final Provider userSettingsProvider;

    public DependencyProvider(Provider analyticsServiceProvider, Provider appConfigurationProvider, Provider generalInfoProvider, Provider userSettingsProvider, Provider serviceManagerProvider, int kind) {
        this.kind = kind;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried on each call, so each call builds its object from whatever
        // they return at that moment.
        switch (this.kind) {
            case 0:
                {
                    AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsServiceProvider.get();
                    AppConfiguration appConfiguration = (AppConfiguration) this.appConfigurationProvider.get();
                    ReadingHistory readingHistory = (ReadingHistory) this.generalInfoProvider.get();
                    UserSettings userSettings = (UserSettings) this.userSettingsProvider.get();
                    ServiceRepository serviceRepository = (ServiceRepository) this.serviceManagerProvider.get();
                    return new RegistrationPresenter(analyticsManager, appConfiguration, readingHistory, userSettings, serviceRepository);
                }
            default:
                {
                    // Each cast must match what was bound to that slot; a mismatch fails here with
                    // a ClassCastException, not at construction.
                    UserSettings userSettings2 = (UserSettings) this.analyticsServiceProvider.get();
                    AppConfiguration appConfiguration2 = (AppConfiguration) this.appConfigurationProvider.get();
                    MyLibraryCatalog myLibraryCatalog = (MyLibraryCatalog) this.generalInfoProvider.get();
                    AutoTranslationRepository autoTranslationRepository = (AutoTranslationRepository) this.userSettingsProvider.get();
                    ReadingHistory readingHistory2 = (ReadingHistory) this.serviceManagerProvider.get();
                    return new AppSettingsImpl(userSettings2, appConfiguration2, myLibraryCatalog, autoTranslationRepository, readingHistory2);
                }
        }
    }
}
