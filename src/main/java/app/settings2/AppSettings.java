/*
 * Contract for reading and changing app settings: getters for user choices and configuration
 * flags, setters that store a choice, and actions that clear, reset or refresh stored data. In
 * AppSettingsImpl, user choices are backed by UserSettings and its preferences, most configuration
 * flags are read-only values from AppConfiguration, and hasPendingChange, setPendingChange and
 * toggleFlag share one flag that is not persisted.
 */
package app.settings2;

import java.io.File;
import java.util.List;

public interface AppSettings {
    List<String> getDateFormats();

    String getCurrentLanguage();

    String getProductName();

    File getSelectedDirectory();

    String getTranslationLocale();

    int getThemeIndex();

    List<String> getTabNames();

    boolean hasPendingChange();

    boolean isAnalyticsEnabled();

    boolean isNightMode();

    boolean isShowHighlight();

    void clearCache();

    void clearHotspotSettings();

    void markDebugRate();

    void refreshMyLibrary();

    void resetData();

    void resetSettingsToDefaults();

    void setUseLocalTts(boolean z);

    void setSingleTapZoom(boolean z);

    void setNewArticleView(boolean z);

    /**
     * Both key and value arrive as text; AppSettingsImpl chooses the stored type from what the
     * value parses as.
     */
    void setPreferenceValue(String str, String str2);

    void setSubscriptionCountry(String str);

    void setShowAccordionAuto(boolean z);

    void setSmartZoom(boolean z);

    /**
     * Takes a position in the start-page list, the same index space that getStartActivityIndex
     * returns.
     */
    void setStartActivity(int i);

    void setPendingChange(boolean z);

    /**
     * In AppSettingsImpl the argument is an index into a table of stored values, not a duration.
     */
    void setPostponeSleep(int i);

    void setDataAccessWifi(boolean z);

    void toggleFlag();

    void toggleScreenLock();

    boolean isAccordionAutoShow();

    boolean isAudioAvailable();

    boolean isArchiveEnabled();

    boolean isBarVisible();

    boolean isCarouselEnabled();

    boolean isCategoriesEnabled();

    boolean isCompactView();

    boolean isDailyReminder();

    boolean isDeviceAuthorized();

    boolean isDownloadAllowed();

    boolean isMirovikEnabled();

    boolean isHubEnabled();

    boolean isLibraryEmpty();

    boolean isLicensed();

    boolean isNotificationEnabled();

    boolean isNotificationsEnabled();

    boolean isPromotionShown();

    boolean isPurchaseRestricted();

    boolean isRestrictedRegion();

    boolean isSearchEnabled();

    boolean isShareEnabled();

    boolean isSingleTapZoomEnabled();

    boolean isSubscriptionRestricted();

    boolean isSyncEnabled();

    boolean isTrialAvailable();

    boolean isWhatsNewEnabled();

    boolean isWidgetEnabled();

    int getFontScale();

    int getFontSize();

    int getStartActivityIndex();

    int getStartActivityPosition();

    String getSelectedThemeName();

    void setHighlightFullScreen(boolean z);

    void setKeepScreenOn(boolean z);

    void setNavigationMode(int i);

    void setNightMode(boolean z);

    void setSelectedDirectory(File file);

    void setTheme(int i);
}
