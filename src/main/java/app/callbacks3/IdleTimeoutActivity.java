/*
 * Base activity that keeps the screen on while the user is active and lets it sleep after an idle
 * timeout, warns before a download over mobile data, counts started activities to mark app
 * sessions, and applies the stored day/night theme. Touches and key presses stamp
 * lastInteractionTime and request a wake screen. idleCheckTask, posted on the main-thread handler,
 * clears FLAG_KEEP_SCREEN_ON once the timeout has passed and reschedules itself otherwise. onStart
 * and onStop count started activities in the shared VersionTracker, so the first start and the
 * last stop mark session edges in preferences. Pausing drops the screen flag and any open dialog,
 * and resuming re-evaluates the screen flag.
 */
package app.callbacks3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

import config.Config;

import schedulers.SchedulerProvider;

import is.Api;

import logging.Logger;

import services.Connectivity;
import app.core.VersionTracker;

import app.library.LibraryItem;

import androidx.appcompat.app.AppCompatDelegate;

import app.threading.MainThread;

import settings.UserSettings;

import app.bus.EventBus;

import io.reactivex.disposables.Disposable;

import disposal.Disposer;

public class IdleTimeoutActivity extends AppCompatActivity {
    /**
     * Tracks what setScreenAwake last applied, so repeated calls with the same value do nothing.
     */
    public boolean screenAwake;
    /**
     * True between onPause and onResume; while it is set, runWithDownloadWarning shows no dialog.
     */
    public boolean paused;
    /**
     * Written by ActivityTracker on every activity resume in the process.
     */
    public static Class lastActivityClass;

    public static final class Placeholder {}

    /**
     * Epoch milliseconds of the last touch or key press; it starts at construction, so the first
     * timeout counts from creation.
     */
    public long lastInteractionTime = System.currentTimeMillis();
    public Runnable idleCheckTask = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once the activity is finishing or when no timeout applies.
            if (!isFinishing() && getIdleTimeout() > 0) {
                // Drops any other queued copy before deciding, so at most one check stays posted.
                MainThread.getHandler().removeCallbacks(idleCheckTask);
                // abs turns a negative difference, such as after the wall clock moves back, into
                // positive elapsed time.
                if (Math.abs(System.currentTimeMillis() - lastInteractionTime) >= getIdleTimeout()) {
                    setScreenAwake(false);
                } else {
                    // Reschedules for the remaining time. With a 60000 ms timeout and the last
                    // interaction 20000 ms ago, the next check runs in 40000 ms; max(1, …) keeps
                    // the delay positive.
                    MainThread.getHandler().postDelayed(idleCheckTask,
                            Math.max(1, (lastInteractionTime + getIdleTimeout()) - System.currentTimeMillis()));
                }
            }
        }
    };

    /**
     * The mobile-data warning dialog last shown; it is dismissed on pause and before a new one is
     * built.
     */
    public AlertDialog dialog;

    public final long getIdleTimeout() {
        // Only the reading screen subclass takes its timeout from settings; every other subclass
        // gets 0, which turns off idle checks.
        return this instanceof NewspaperView ? AppContainer.current().getSettings().idleTimeout : 0;
    }

    public final void setScreenAwake(boolean screenAwake) {
        // Unchanged requests return early, so frequent touches do not reset window flags or repost
        // the check.
        if (screenAwake == this.screenAwake) {
            return;
        }

        this.screenAwake = screenAwake;
        // Always cancels the pending check and clears the flag first, so turning off leaves
        // nothing scheduled and turning on starts clean.
        MainThread.getHandler().removeCallbacks(idleCheckTask);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (screenAwake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // When the config keeps the screen on, no idle check is posted, so the flag stays
            // until setScreenAwake(false), for example on pause.
            if (!AppContainer.current().getConfig().features.keepScreenOn) {
                MainThread.getHandler().postDelayed(idleCheckTask,
                        Math.max(1, (lastInteractionTime + getIdleTimeout()) - System.currentTimeMillis()));
            }
        }
    }

    /**
     * Runs the action at once unless a mobile-data warning dialog is shown instead. Returns true
     * only when the dialog was shown, in which case the action goes to the positive button's
     * listener. If the activity is finishing or paused, the item is null or a dialog is already
     * showing, the action runs straight away.
     */
    public final boolean runWithDownloadWarning(final Runnable action, final LibraryItem item) {
        boolean showNotification = false;
        if (!isFinishing() && !paused && item != null && (dialog == null || !dialog.isShowing())) {
            // A leftover dialog that is no longer showing is dismissed and dropped before any new
            // one.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            // Warns only when the Wi-Fi-only config is off, the device has a mobile network,
            // mobile data is in use and the item is not yet downloaded.
            if (!AppContainer.current().getConfig().network.wifiOnly &&
                    ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    Connectivity.isMobileData() &&
                    !item.downloaded) {

                Context dialogContext = new ContextThemeWrapper(this, R.style.Theme_Pressreader);
                LayoutInflater inflater = LayoutInflater.from(dialogContext);
                View content = inflater.inflate(R.layout.download_using_wifi_only, null);

                CheckBox checkBox = (CheckBox) content.findViewById(com.facebook.login.R.id.checkbox);
                // The checkbox starts from the saved Wi-Fi-only download setting and is passed to
                // the positive listener together with item and action.
                checkBox.setChecked(AppContainer.current().getSettings().isWifiOnlyDownload());

                AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext, R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.downloading_large_file);
                builder.setView(content);
                builder.setNegativeButton(R.string.btn_cancel, new DialogActionListener(item, 0));
                builder.setPositiveButton(R.string.proceed, new CheckBoxDialogListener(checkBox, item, action));
                dialog = builder.create();
                dialog.show();
                showNotification = true;
            }
        }

        // Exceptions thrown by the action are logged and sent to the crash reporter instead of
        // reaching the caller.
        if(!showNotification) {
            try {
                action.run();
            } catch (Throwable e) {
                Logger.log(e);
                AppContainer.current().crashReporter.report(e);
            }
        }

        return showNotification;
    }

    /**
     * Called on every touch and key press. If the screen is already awake, setScreenAwake returns
     * early, and the queued idle check counts from this new timestamp when it runs and
     * reschedules.
     */
    public final void onUserActivity() {
        lastInteractionTime = System.currentTimeMillis();
        setScreenAwake(getIdleTimeout() > 0 || AppContainer.current().getConfig().features.keepScreenOn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        onUserActivity();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service container is set up before any line below reads AppContainer.current().
        AppContainer.init(getApplicationContext());

        // A fresh tracker per instance; it unregisters itself when this activity is destroyed.
        getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(this));

        if (shouldLockPortrait()) {
            // Phones are locked to portrait; subclasses can override shouldLockPortrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (AppContainer.current().getConfig().features.eventsEnabled) {
            // Placeholder events are delivered on the main thread to a CallbackDispatcher; the
            // subscription is disposed in onDestroy.
            subscription = EventBus.instance.ofType(Placeholder.class)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(new CallbackDispatcher(this, 0));
        }
    }

    /**
     * Stays null when events are disabled in config.
     */
    public Disposable subscription;

    @Override
    public void onDestroy() {
        if (subscription != null) {
            Disposer.cancel(subscription);
        }
        // NullPointerException and IllegalStateException from the superclass teardown are logged
        // under a fixed tag and swallowed.
        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException x) {
            Logger.Tree tree = Logger.tree;
            tree.tag("SuppressedException");
            tree.error(x);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        onUserActivity();
        // An IllegalStateException is logged and the key is reported as not handled.
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException ex) {
            Logger.log(ex);
            return false;
        }
    }

    @Override
    public void onPause() {
        // The screen flag and pending check are cleared before the superclass pause, and the
        // dialog is not kept past pause.
        setScreenAwake(false);
        paused = true;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        AppContainer.current().getHotspotManager().startRefresh();

        supportInvalidateOptionsMenu();
        // Uses the same wake rule as onUserActivity but without moving lastInteractionTime.
        setScreenAwake(getIdleTimeout() > 0 || AppContainer.current().getConfig().features.keepScreenOn);
    }

    @Override
    public void onStart() {
        VersionTracker tracker = VersionTracker.getInstance();
        // startedCount is shared across activities, and only the step from 0 to 1 starts a
        // session. Moving between two screens of the app raises it to 2 before the first one's
        // onStop brings it back to 1, so no new session begins.
        if (++tracker.startedCount == 1) {
            tracker.sessionStart = System.currentTimeMillis();
            // The previous session never reached the background: remember the version it ran
            if (!tracker.settings.prefs.getBoolean("app_background", false)
                    && tracker.settings.prefs.getBoolean("app_first_run", false)) {
                UserSettings settings = tracker.settings;
                settings.prefs.edit().putString("unhandled_crash_app_version", settings.environment.appVersion).apply();
            }
            // The first-run flag is set during the first session, so the check above can apply to
            // later sessions.
            if (!tracker.settings.prefs.getBoolean("app_first_run", false)) {
                android.support.v4.media.session.d_2.l(tracker.settings.prefs, "app_first_run", true);
            }
            // Marks the app as in the foreground; the last onStop sets it back to true.
            android.support.v4.media.session.d_2.l(tracker.settings.prefs, "app_background", false);
        }
        Api.trackActivity(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Api.trackActivity(this);
        VersionTracker tracker = VersionTracker.getInstance();
        int startedCount = tracker.startedCount;
        // Keeps the count from going below zero if stops outnumber starts.
        if (startedCount > 0) {
            tracker.startedCount = startedCount - 1;
        }
        // The last started activity has stopped, so the app counts as backgrounded.
        if (tracker.startedCount == 0) {
            // Once had_long_session is recorded, it is not checked again.
            if (!tracker.settings.prefs.getBoolean("had_long_session", false)) {
                long currentTimeMillis = System.currentTimeMillis();
                // A sessionStart of 0 is replaced by the current time, which gives a zero-length
                // session. Otherwise, 300001 ms since the start exceeds the limit and marks a long
                // session.
                long sessionStart = tracker.sessionStart;
                // Sessions over five minutes count as long
                if (currentTimeMillis - (sessionStart == 0L ? System.currentTimeMillis() : sessionStart) > 300000L) {
                    android.support.v4.media.session.d_2.l(tracker.settings.prefs, "had_long_session", true);
                }
            }
            android.support.v4.media.session.d_2.l(tracker.settings.prefs, "app_background", true);
        }
    }

    /**
     * Overridable; by default it returns true only on non-tablets.
     */
    public boolean shouldLockPortrait() {
        return !Config.isTablet();
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Sets the DayNight base theme, then maps the stored theme ordinal the same way as the
     * settings picker; any value other than LIGHT or DARK follows the system.
     */
    public final void applyNightMode() {
        setTheme(R.style.Theme_Pressreader_Base_DayNight);

        int theme = AppContainer.current().getSettings().themeMode;
        if (theme == UserSettings.ThemeMode.LIGHT.ordinal()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == UserSettings.ThemeMode.DARK.ordinal()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
