package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.io.File;

import config.ReadingHistory;

/**
 * The user's own choices (theme, reading, data access, onboarding, start screen), kept in the
 * app's default preferences. prefs, preferences and sharedPreferences are that one store under
 * the names the callers use; environment and appInfo are the app's general information.
 */
public class UserSettings {
    public enum ThemeMode { LIGHT, DARK, SYSTEM }

    /** The choices for "remind me later" before the sleep timer stops reading, in ms. */
    public static final long[] POSTPONE_SLEEP_TIMES = {5 * 60000L, 15 * 60000L, 30 * 60000L, 60 * 60000L};
    public static final long[] postponeSleepValues = POSTPONE_SLEEP_TIMES;
    static final float[] FONT_SCALES = {0.85f, 1f, 1.15f, 1.3f, 1.5f};

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences cachePrefs;
    public final ReadingHistory environment;
    public final ReadingHistory appInfo;
    /** How the publications hub sorts newspapers. */
    public final app.settings.Preferences sorting = new app.settings.Preferences();

    public int theme;
    public long postponeSleep;
    public boolean singleTapZoom;
    public boolean showAccordionAuto;
    public boolean showHighlightFullScreen;
    /** Pages are read without the system bars. */
    public boolean fullScreenMode;
    public File selectedDir;
    /** Set while the user is in the middle of creating an account. */
    public boolean isUserSigningUp;

    public UserSettings(Context context, ReadingHistory environment) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.sharedPreferences = prefs;
        this.cachePrefs = getPreferences("cache");
        this.environment = environment;
        this.appInfo = environment;
        load();
    }

    private void load() {
        theme = prefs.getInt("theme", ThemeMode.SYSTEM.ordinal());
        postponeSleep = prefs.getLong("postpone_sleep", POSTPONE_SLEEP_TIMES[0]);
        singleTapZoom = prefs.getBoolean("single_tap_zoom", false);
        showAccordionAuto = prefs.getBoolean("show_accordion_auto", true);
        showHighlightFullScreen = prefs.getBoolean("show_highlight_full_screen", true);
        fullScreenMode = prefs.getBoolean("full_screen_mode", false);
        String dir = prefs.getString("selected_dir", null);
        selectedDir = dir == null ? null : new File(dir);
    }

    public SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Writes the defaults that have no stored value yet. */
    public void applyDefaults() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("theme")) editor.putInt("theme", theme);
        if (!prefs.contains("postpone_sleep")) editor.putLong("postpone_sleep", postponeSleep);
        editor.apply();
    }

    /** Drops every stored choice and goes back to the defaults. */
    public void reset() {
        prefs.edit().clear().apply();
        load();
    }

    public void clearUserData() {
        cachePrefs.edit().clear().apply();
        getPreferences("Hotspot").edit().clear().apply();
    }

    public void notifyChanged() {
        load();
    }

    public void storeCurrentVersion() {
        prefs.edit().putString("current_version_installed_time", appInfo.versionName + "|" + System.currentTimeMillis()).apply();
    }

    public String getServerMode() {
        return prefs.getString("debug_mode.server_mode", null);
    }

    public boolean isSignedIn() {
        return config.Config.isSignedIn();
    }

    public boolean isOnboardingPassed() {
        return prefs.getBoolean("is_onboarding_passed", false);
    }

    public void setOnboardingPassed() {
        prefs.edit().putBoolean("is_onboarding_passed", true).apply();
    }

    public void resetOnboarding() {
        prefs.edit().remove("is_onboarding_passed").remove("show_onboarding_experiment_state").apply();
    }

    public void setHasSubscriptions(boolean hasSubscriptions, boolean notify) {
        prefs.edit().putBoolean("has_subscriptions", hasSubscriptions).apply();
        if (notify) notifyChanged();
    }

    public void setLastUpdated(long time) {
        prefs.edit().putLong("last_updated", time).apply();
    }

    public void setLastChecked(long time) {
        prefs.edit().putLong("last_checked", time).apply();
    }

    public boolean isWifiOnlyDataAccess() {
        return prefs.getBoolean("data_access_wifi", false);
    }

    public boolean isInternalStorageAllowed() {
        return prefs.getBoolean("allow_internal_storage", false);
    }

    /** The user's answer to keeping downloads in the device's own memory when no card can be written. */
    public void setInternalStorageAllowed(boolean allowed) {
        prefs.edit().putBoolean("allow_internal_storage", allowed).apply();
    }

    public boolean isSmartZoomEnabled() {
        return prefs.getBoolean("smart_zoom", true);
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notifications_enabled", true);
    }

    public boolean isBarVisible() {
        return prefs.getBoolean("bar_visible", true);
    }

    public boolean isCompactView() {
        return prefs.getBoolean("compact_view", false);
    }

    public boolean isDailyReminder() {
        return prefs.getBoolean("daily_reminder", false);
    }

    public boolean isPromotionShown() {
        return prefs.getBoolean("promotion_shown", false);
    }

    public boolean isWidgetEnabled() {
        return prefs.getBoolean("widget_enabled", false);
    }

    public boolean isOfflineMode() {
        return prefs.getBoolean("offline_mode", false);
    }

    public boolean isWifiOnlyDownload() {
        return prefs.getBoolean("download_wifi_only", false);
    }

    public boolean isSmartFlowEnabled() {
        return prefs.getBoolean("smart_flow", true);
    }

    /** Whether articles open in the new article view. */
    public boolean isNewArticleView() {
        return prefs.getBoolean("new_article_view", false);
    }

    public boolean isSocialEnabled() {
        return prefs.getBoolean("social_enabled", true);
    }

    /** How many back issues the clean-up keeps; -1 keeps them all. */
    public void setAutoCleanUpPeriod(int count) {
        prefs.edit().putInt("auto_clean_up_period", count).apply();
    }

    public int getKeepIssuesCount() {
        return prefs.getInt("auto_clean_up_period", -1);
    }

    /** The postpone choices, one label per POSTPONE_SLEEP_TIMES entry. */
    public CharSequence[] getPostponeOptions() {
        CharSequence[] labels = new CharSequence[POSTPONE_SLEEP_TIMES.length];
        for (int i = 0; i < labels.length; i++) labels[i] = POSTPONE_SLEEP_TIMES[i] / 60000L + " min";
        return labels;
    }

    public int getSelectedOption() {
        for (int i = 0; i < POSTPONE_SLEEP_TIMES.length; i++) if (POSTPONE_SLEEP_TIMES[i] == postponeSleep) return i;
        return 0;
    }

    /** The page mode chosen for one publication, kept by cid. */
    public void setSpreadMode(String cid, boolean spread) {
        prefs.edit().putBoolean("spread_mode_" + cid, spread).apply();
    }

    public void setSinglePageMode(String cid, boolean singlePage) {
        prefs.edit().putBoolean("single_page_mode_" + cid, singlePage).apply();
    }

    /** This installation's id for push messages, made once and kept. */
    public String getPushId() {
        String id = prefs.getString("push_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("push_id", id).apply();
        }
        return id;
    }

    public String getPushToken() {
        return prefs.getString("push_token", null);
    }

    public void setPushToken(String token) {
        prefs.edit().putString("push_token", token).apply();
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        prefs.edit().putBoolean("keep_screen_on", keepScreenOn).apply();
    }

    public void setNavigationMode(int mode) {
        prefs.edit().putInt("navigation_mode", mode).apply();
    }

    /** How catalog lists are sorted; a stored name that is no longer a sort order gives the rating order. */
    public NewspaperFilter.SortType getNewspaperSortType() {
        try {
            return NewspaperFilter.SortType.valueOf(prefs.getString("newspaper_sort_type", NewspaperFilter.SortType.Rate.name()));
        } catch (IllegalArgumentException e) {
            return NewspaperFilter.SortType.Rate;
        }
    }

    public String getStartActivity() {
        return prefs.getString("user_start_activity", "MyLibrary");
    }

    public int getThemeMode() {
        return theme;
    }

    public void setThemeMode(int mode) {
        theme = mode;
        prefs.edit().putInt("theme", mode).apply();
        // the activities apply the theme the app configuration holds (IdleTimeoutActivity.applyNightMode)
        if (config.AppConfiguration.current != null) config.AppConfiguration.current.themeMode = mode;
    }

    public CharSequence[] getThemeLabels() {
        return new CharSequence[]{"Light", "Dark", "System default"};
    }

    public String getThemeDescription() {
        CharSequence[] labels = getThemeLabels();
        return labels[theme >= 0 && theme < labels.length ? theme : ThemeMode.SYSTEM.ordinal()].toString();
    }

    /** Dark when chosen, or when following the system and the system is dark. */
    public boolean isNightMode() {
        if (theme == ThemeMode.SYSTEM.ordinal()) {
            int uiMode = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            return uiMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        }
        return theme == ThemeMode.DARK.ordinal();
    }

    public void setNightMode(boolean night, boolean apply) {
        setThemeMode(night ? ThemeMode.DARK.ordinal() : ThemeMode.LIGHT.ordinal());
        if (apply) AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public CharSequence[] getFontScaleLabels() {
        CharSequence[] labels = new CharSequence[FONT_SCALES.length];
        for (int i = 0; i < labels.length; i++) labels[i] = Math.round(FONT_SCALES[i] * 100) + "%";
        return labels;
    }

    public int getFontScaleIndex() {
        return Math.max(0, Math.min(FONT_SCALES.length - 1, prefs.getInt("font_scale_index", 1)));
    }

    /** The article text size in sp for the chosen scale. */
    public int getFontSize() {
        return Math.round(16 * FONT_SCALES[getFontScaleIndex()]);
    }
}
