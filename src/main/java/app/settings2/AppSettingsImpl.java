/*
 * Implements AppSettings on top of a UserSettings instance and its SharedPreferences, reads the
 * read-only flags from AppConfiguration's options, features, subscription and whatsNew groups, and
 * acts on MyLibraryCatalog. Several setters update a cached field on UserSettings and also store
 * the same value, so the matching getters can read the field directly. The start-page list is
 * fixed in the constructor from hubEnabled and is the shared index space for setStartActivity and
 * the two start-activity getters. The pendingChange flag lives only in this object.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.di4.AutoTranslationRepository;

import app.core.TaskRunner;

import collect.ArrayUtils;
import collect.ListUtils;

import common.ContextUtils;

import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;

import app.bus.EventBus;

import events.SettingsResetEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.library.MyLibraryCatalog;
import library.RefreshTask;

import logging.Logger;

import tp.i_2;

public final class AppSettingsImpl implements AppSettings {
    public final AppConfiguration appConfiguration;
    public final ReadingHistory generalInfo;
    /**
     * In-memory only: hasPendingChange, setPendingChange and toggleFlag read and change it, and it
     * is lost with this object.
     */
    public boolean pendingChange;
    /**
     * Start-page names in display order, built once in the constructor, so a later change to
     * hubEnabled does not alter it.
     */
    public final List<String> startPages;
    public final MyLibraryCatalog myLibraryCatalog;
    public final AutoTranslationRepository translationRepository;
    public final UserSettings userSettings;

    /**
     * Returns a new list built from the first three theme labels; extra labels are ignored, and an
     * array with fewer than three labels makes the loop throw ArrayIndexOutOfBoundsException.
     */
    @Override // app.settings2.AppSettings
    public List<String> getDateFormats() {
        CharSequence[] labels = this.userSettings.getThemeLabels();
        List<String> arrayList = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            arrayList.add(labels[i].toString());
        }
        return arrayList;
    }

    /**
     * Looks up the font-scale label at the stored font-scale index; if the lookup yields null,
     * String.valueOf turns it into the text "null" rather than returning null.
     */
    @Override // app.settings2.AppSettings
    public String getCurrentLanguage() {
        UserSettings settings = this.userSettings;
        return String.valueOf(ArrayUtils.getOrNull(settings.getFontScaleLabels(), settings.getFontScaleIndex()));
    }

    @Override // app.settings2.AppSettings
    public String getProductName() {
        return this.appConfiguration.productName;
    }

    @Override // app.settings2.AppSettings
    public File getSelectedDirectory() {
        return this.userSettings.selectedDir;
    }

    @Override // app.settings2.AppSettings
    public String getTranslationLocale() {
        return this.generalInfo.translationLocale;
    }

    @Override // app.settings2.AppSettings
    public int getThemeIndex() {
        return this.userSettings.theme;
    }

    /**
     * Copies the first six font-scale labels into a new list; the label array needs at least six
     * entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    @Override // app.settings2.AppSettings
    public List<String> getTabNames() {
        CharSequence[] labels = this.userSettings.getFontScaleLabels();
        List<String> arrayList = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            arrayList.add(labels[i].toString());
        }
        return arrayList;
    }

    @Override // app.settings2.AppSettings
    public boolean hasPendingChange() {
        return this.pendingChange;
    }

    @Override // app.settings2.AppSettings
    public boolean isAnalyticsEnabled() {
        return this.appConfiguration.options.analyticsEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isAudioAvailable() {
        return this.appConfiguration.options.audioAvailable;
    }

    @Override // app.settings2.AppSettings
    public boolean isCarouselEnabled() {
        return this.appConfiguration.options.carouselEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isHubEnabled() {
        return this.appConfiguration.features.hubEnabled;
    }

    /**
     * Asks the catalog for its item list on every call; nothing is cached here.
     */
    @Override // app.settings2.AppSettings
    public boolean isLibraryEmpty() {
        return this.myLibraryCatalog.getItems().isEmpty();
    }

    @Override // app.settings2.AppSettings
    public boolean isNightMode() {
        return this.userSettings.isNightMode();
    }

    @Override // app.settings2.AppSettings
    public boolean isNotificationEnabled() {
        return this.userSettings.isNotificationEnabled();
    }

    /**
     * Reads the configuration option, unlike isNotificationEnabled, which asks UserSettings.
     */
    @Override // app.settings2.AppSettings
    public boolean isNotificationsEnabled() {
        return this.appConfiguration.options.notificationsEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isShowHighlight() {
        return this.userSettings.showHighlightFullScreen;
    }

    /**
     * Clears every key in the separate cachePrefs file; the main prefs written by the setters
     * below are untouched.
     */
    @Override // app.settings2.AppSettings
    public void clearCache() {
        this.userSettings.cachePrefs.edit().clear().apply();
    }

    /**
     * The literal "reset" removes the stored subscription country instead of saving it; any other
     * text is stored under "subscription_country".
     */
    @Override // app.settings2.AppSettings
    public void setSubscriptionCountry(String str) {
        i_2.f(str, "country");
        UserSettings settings = this.userSettings;
        Objects.requireNonNull(settings);
        if (str.equals("reset")) {
            settings.prefs.edit().remove("subscription_country").apply();
        } else {
            settings.prefs.edit().putString("subscription_country", str).apply();
        }
    }

    @Override // app.settings2.AppSettings
    public boolean isBarVisible() {
        return this.userSettings.isBarVisible();
    }

    @Override // app.settings2.AppSettings
    public boolean isCategoriesEnabled() {
        return this.appConfiguration.features.categoriesEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isCompactView() {
        return this.userSettings.isCompactView();
    }

    @Override // app.settings2.AppSettings
    public boolean isDailyReminder() {
        return this.userSettings.isDailyReminder();
    }

    /**
     * Reports the translation repository's enabled state.
     */
    @Override // app.settings2.AppSettings
    public boolean isDeviceAuthorized() {
        return this.translationRepository.isEnabled();
    }

    @Override // app.settings2.AppSettings
    public boolean isAccordionAutoShow() {
        return this.userSettings.showAccordionAuto;
    }

    @Override // app.settings2.AppSettings
    public boolean isArchiveEnabled() {
        return this.appConfiguration.options.archiveEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isDownloadAllowed() {
        return this.appConfiguration.options.downloadAllowed;
    }

    @Override // app.settings2.AppSettings
    public boolean isMirovikEnabled() {
        return this.appConfiguration.features.mirovikEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isLicensed() {
        return this.appConfiguration.features.licensed;
    }

    @Override // app.settings2.AppSettings
    public boolean isPromotionShown() {
        return this.userSettings.isPromotionShown();
    }

    @Override // app.settings2.AppSettings
    public boolean isRestrictedRegion() {
        return this.appConfiguration.subscription.restrictedRegion;
    }

    @Override // app.settings2.AppSettings
    public boolean isSearchEnabled() {
        return this.appConfiguration.options.searchEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isShareEnabled() {
        return this.appConfiguration.options.shareEnabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isSingleTapZoomEnabled() {
        return this.userSettings.singleTapZoom;
    }

    /**
     * True only when sync is both available and enabled in the configuration options.
     */
    @Override // app.settings2.AppSettings
    public boolean isSyncEnabled() {
        AppConfiguration.Options options = this.appConfiguration.options;
        return options.syncAvailable && options.syncEnabled;
    }

    /**
     * True only when the subscription has no trial and the region is not restricted;
     * trialAvailable false with restrictedRegion false gives true, and either flag true gives
     * false.
     */
    @Override // app.settings2.AppSettings
    public boolean isSubscriptionRestricted() {
        AppConfiguration.Subscription subscription = this.appConfiguration.subscription;
        return (subscription.trialAvailable || subscription.restrictedRegion) ? false : true;
    }

    @Override // app.settings2.AppSettings
    public boolean isTrialAvailable() {
        return this.appConfiguration.subscription.trialAvailable;
    }

    @Override // app.settings2.AppSettings
    public boolean isWhatsNewEnabled() {
        return this.appConfiguration.whatsNew.enabled;
    }

    @Override // app.settings2.AppSettings
    public boolean isWidgetEnabled() {
        return this.userSettings.isWidgetEnabled();
    }

    /**
     * Same test on the same two subscription flags as isSubscriptionRestricted.
     */
    @Override // app.settings2.AppSettings
    public boolean isPurchaseRestricted() {
        AppConfiguration.Subscription subscription = this.appConfiguration.subscription;
        return (subscription.trialAvailable || subscription.restrictedRegion) ? false : true;
    }

    /**
     * Clears the whole preferences file named "Hotspot", not single keys.
     */
    @Override // app.settings2.AppSettings
    public void clearHotspotSettings() {
        this.userSettings.getPreferences("Hotspot").edit().clear().apply();
    }

    @Override // app.settings2.AppSettings
    public int getFontScale() {
        return this.userSettings.getFontScaleIndex();
    }

    @Override // app.settings2.AppSettings
    public int getFontSize() {
        return this.userSettings.getFontSize();
    }

    /**
     * Position of the stored start activity in startPages; a stored name missing from the list,
     * such as "Newsfeed" when the hub is disabled, gives -1 from List.indexOf.
     */
    @Override // app.settings2.AppSettings
    public int getStartActivityIndex() {
        return this.startPages.indexOf(this.userSettings.getStartActivity());
    }

    /**
     * Computes the same value as getStartActivityIndex.
     */
    @Override // app.settings2.AppSettings
    public int getStartActivityPosition() {
        return this.startPages.indexOf(this.userSettings.getStartActivity());
    }

    /**
     * Label at the current theme index; as in getCurrentLanguage, a null lookup becomes the text
     * "null".
     */
    @Override // app.settings2.AppSettings
    public String getSelectedThemeName() {
        UserSettings settings = this.userSettings;
        return String.valueOf(ArrayUtils.getOrNull(settings.getThemeLabels(), settings.theme));
    }

    @Override // app.settings2.AppSettings
    public void markDebugRate() {
        UserSettings settings = this.userSettings;
        android.support.v4.media.session.d_2.l(settings.prefs, "debug_rate", true);
    }

    /**
     * Hands the refresh to the shared TaskRunner as a RefreshTask built around this catalog.
     */
    @Override // app.settings2.AppSettings
    public void refreshMyLibrary() {
        MyLibraryCatalog catalog = this.myLibraryCatalog;
        Objects.requireNonNull(catalog);
        TaskRunner.shared.submit(new RefreshTask(catalog));
    }

    /**
     * Resets UserSettings, then clears user data, then posts a SettingsResetEvent with code 0, so
     * the event goes out only after both calls return.
     */
    @Override // app.settings2.AppSettings
    public void resetData() {
        this.userSettings.reset();
        this.userSettings.clearUserData();
        EventBus.instance.post(new SettingsResetEvent(0));
    }

    /**
     * Resets UserSettings, sets the last-updated and last-checked values to Long.MIN_VALUE and
     * posts a SettingsResetEvent with code 2; unlike resetData, it does not call clearUserData.
     */
    @Override // app.settings2.AppSettings
    public void resetSettingsToDefaults() {
        this.userSettings.reset();
        this.userSettings.setLastUpdated(Long.MIN_VALUE);
        this.userSettings.setLastChecked(Long.MIN_VALUE);
        EventBus.instance.post(new SettingsResetEvent(2));
    }

    @Override // app.settings2.AppSettings
    public void setDataAccessWifi(boolean z) {
        UserSettings settings = this.userSettings;
        android.support.v4.media.session.d_2.l(settings.prefs, "data_access_wifi", z);
    }

    /**
     * Sets the cached field that isShowHighlight reads as well as the preference, so the getter
     * shows the change at once.
     */
    @Override // app.settings2.AppSettings
    public void setHighlightFullScreen(boolean z) {
        UserSettings settings = this.userSettings;
        settings.showHighlightFullScreen = z;
        android.support.v4.media.session.d_2.l(settings.prefs, "show_highlight_full_screen", z);
    }

    @Override // app.settings2.AppSettings
    public void setPendingChange(boolean z) {
        this.pendingChange = z;
    }

    /**
     * The argument picks an entry in UserSettings.postponeSleepValues, and that entry goes both to
     * the cached field and to the "postpone_sleep" long. An index outside the array throws
     * ArrayIndexOutOfBoundsException before either is written.
     */
    @Override // app.settings2.AppSettings
    public void setPostponeSleep(int i) {
        UserSettings settings = this.userSettings;
        long[] values = UserSettings.postponeSleepValues;
        settings.postponeSleep = values[i];
        settings.prefs.edit().putLong("postpone_sleep", values[i]).apply();
    }

    /**
     * Keeps the field read by isAccordionAutoShow in step with the stored flag.
     */
    @Override // app.settings2.AppSettings
    public void setShowAccordionAuto(boolean z) {
        UserSettings settings = this.userSettings;
        settings.showAccordionAuto = z;
        android.support.v4.media.session.d_2.l(settings.prefs, "show_accordion_auto", z);
    }

    /**
     * Only the stored preference changes here; no getter in this class reads it back.
     */
    @Override // app.settings2.AppSettings
    public void setSmartZoom(boolean z) {
        UserSettings settings = this.userSettings;
        android.support.v4.media.session.d_2.l(settings.prefs, "smart_zoom", z);
    }

    @Override // app.settings2.AppSettings
    public void setNewArticleView(boolean z) {
        UserSettings settings = this.userSettings;
        android.support.v4.media.session.d_2.l(settings.prefs, "new_article_view", z);
    }

    /**
     * Delegates with true as the second argument.
     */
    @Override // app.settings2.AppSettings
    public void setNightMode(boolean z) {
        this.userSettings.setNightMode(z, true);
    }

    /**
     * Stores the text under the first type that parses it, trying long, then float, then boolean,
     * then string, and logs each failed attempt. For example, "42" is stored as a long, "1.5" as a
     * float, "TRUE" as boolean true, and "abc" as a string.
     */
    @Override // app.settings2.AppSettings
    public void setPreferenceValue(String str, String str2) {
        i_2.f(str, "key");
        i_2.f(str2, "value");
        UserSettings settings = this.userSettings;
        Objects.requireNonNull(settings);
        try {
            settings.prefs.edit().putLong(str, Long.parseLong(str2)).apply();
        } catch (NumberFormatException e1) {
            Logger.log(e1);
            try {
                settings.prefs.edit().putFloat(str, Float.parseFloat(str2)).apply();
            } catch (NumberFormatException e2) {
                Logger.log(e2);
                try {
                    // Only "true" or "false" are stored as a boolean; any other text is stored as a string.
                    if (!str2.equalsIgnoreCase("true") && !str2.equalsIgnoreCase("false")) {
                        // Thrown only to reach the string fallback below through the same catch
                        // path as the parse failures.
                        throw new NumberFormatException(str2);
                    }
                    settings.prefs.edit().putBoolean(str, Boolean.parseBoolean(str2)).apply();
                } catch (NumberFormatException e3) {
                    Logger.log(e3);
                    settings.prefs.edit().putString(str, str2).apply();
                }
            }
        }
    }

    @Override // app.settings2.AppSettings
    public void setKeepScreenOn(boolean z) {
        this.userSettings.setKeepScreenOn(z);
    }

    /**
     * A null file clears the cached field and removes the "selected_dir" key; otherwise the file's
     * absolute path is stored.
     */
    @Override // app.settings2.AppSettings
    public void setSelectedDirectory(File file) {
        UserSettings settings = this.userSettings;
        settings.selectedDir = file;
        if (file != null) {
            settings.prefs.edit().putString("selected_dir", settings.selectedDir.getAbsolutePath()).apply();
        } else {
            settings.prefs.edit().remove("selected_dir").apply();
        }
    }

    /**
     * Maps the index through startPages; if the lookup yields null, "MyLibrary" is stored instead.
     * For example, with the hub enabled, index 1 stores "Newsfeed".
     */
    @Override // app.settings2.AppSettings
    public void setStartActivity(int i) {
        UserSettings settings = this.userSettings;
        String page = ListUtils.getOrNull(this.startPages, i);
        String startActivity = page == null ? "MyLibrary" : page;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("user_start_activity", startActivity);
        // Both keys go into one editor, so they are applied together by the single apply call.
        editor.putInt("user_start_activity_ask", 0);
        editor.apply();
    }

    /**
     * Writes only when the index differs from the current one, so calling again with the same
     * value costs no preference write.
     */
    @Override // app.settings2.AppSettings
    public void setTheme(int i) {
        UserSettings settings = this.userSettings;
        if (settings.theme != i) {
            settings.theme = i;
            settings.prefs.edit().putInt("theme", i).apply();
        }
    }

    @Override // app.settings2.AppSettings
    public void setUseLocalTts(boolean z) {
        UserSettings settings = this.userSettings;
        android.support.v4.media.session.d_2.l(settings.prefs, "use_local_tts", z);
    }

    /**
     * Stores the new mode first, so the catalog reload starts only after the mode is in
     * UserSettings.
     */
    @Override // app.settings2.AppSettings
    public void setNavigationMode(int i) {
        this.userSettings.setNavigationMode(i);
        this.myLibraryCatalog.reload();
    }

    /**
     * Keeps the field read by isSingleTapZoomEnabled in step with the stored flag.
     */
    @Override // app.settings2.AppSettings
    public void setSingleTapZoom(boolean z) {
        UserSettings settings = this.userSettings;
        settings.singleTapZoom = z;
        android.support.v4.media.session.d_2.l(settings.prefs, "single_tap_zoom", z);
    }

    /**
     * Flips the in-memory pendingChange flag; nothing is stored.
     */
    @Override // app.settings2.AppSettings
    public void toggleFlag() {
        this.pendingChange = !this.pendingChange;
    }

    /**
     * Reads "screen_lock" with a default of true, so the first toggle when the key is absent
     * stores false.
     */
    @Override // app.settings2.AppSettings
    public void toggleScreenLock() {
        UserSettings settings = this.userSettings;
        settings.prefs.edit().putBoolean("screen_lock", !settings.prefs.getBoolean("screen_lock", true)).apply();
    }

    public AppSettingsImpl(UserSettings userSettings, AppConfiguration appConfiguration, MyLibraryCatalog myLibraryCatalog, AutoTranslationRepository autoTranslationRepository, ReadingHistory readingHistory) {
        i_2.f(userSettings, "userSettings");
        i_2.f(appConfiguration, "appConfiguration");
        i_2.f(myLibraryCatalog, "myLibraryCatalog");
        i_2.f(autoTranslationRepository, "translationRepository");
        i_2.f(readingHistory, "generalInfo");
        this.userSettings = userSettings;
        this.appConfiguration = appConfiguration;
        this.myLibraryCatalog = myLibraryCatalog;
        this.translationRepository = autoTranslationRepository;
        this.generalInfo = readingHistory;
        // With hubEnabled, the start pages are MyLibrary, Newsfeed, LocalStore and MyPublications;
        // without it, Newsfeed is left out, so LocalStore moves from index 2 to index 1 and the
        // same index means a different page in the two setups.
        this.startPages = appConfiguration.features.hubEnabled ? ContextUtils.listOf(new String[]{"MyLibrary", "Newsfeed", "LocalStore", "MyPublications"}) : ContextUtils.listOf(new String[]{"MyLibrary", "LocalStore", "MyPublications"});
    }
}
