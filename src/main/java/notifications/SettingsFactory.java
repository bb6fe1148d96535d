/*
 * Factory whose kind selects which of three objects get builds from two providers. Each call
 * queries both providers again and returns a new instance.
 */
package notifications;

import app.navigation.AnalyticsManager;
import app.notifications.NotificationPermissions;
import app.ui.about.AboutViewModel;
import app.viewmodel.PublicationViewModel;

import app.ads.AdvertisementViewBuilder;

import javax.inject.Provider;

import un.Factory;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

public final class SettingsFactory implements Factory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    /**
     * The providers' types must match what get casts for the chosen kind, or get throws
     * ClassCastException.
     */
    public SettingsFactory(Provider provider, Provider provider2, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        // Kind 0 builds the notification permission checker and 1 a PublicationViewModel. Any
        // other value, say 7, builds an AboutViewModel.
        switch (this.kind) {
            case 0:
                UserSettings userSettings = (UserSettings) firstProvider.get();
                NotificationPermissions notificationPermissions = (NotificationPermissions) secondProvider.get();
                return new NotificationPermissionChecker(userSettings, notificationPermissions);
            case 1:
                AnalyticsManager analyticsManager = (AnalyticsManager) firstProvider.get();
                AdvertisementViewBuilder advertisementViewBuilder = (AdvertisementViewBuilder) secondProvider.get();
                return new PublicationViewModel(analyticsManager, advertisementViewBuilder);
            default:
                ReadingHistory readingHistory = (ReadingHistory) firstProvider.get();
                AppConfiguration appConfiguration = (AppConfiguration) secondProvider.get();
                return new AboutViewModel(readingHistory, appConfiguration);
        }
    }
}
