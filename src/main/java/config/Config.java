/*
 * Keeps process-wide display state in static fields and derives layout decisions from it, next to
 * small helpers for views, colours, opening or ordering issues, and reading saved state. The
 * static initializer fills the fields from system resources. init() switches to the app's
 * resources, and applySettings() stores the settings, rereads the metrics and then emits on a
 * subject that observe() callbacks listen to. The tablet, compact and multi-column checks all
 * compare the dp fields against 600. The feature checks read AppConfiguration.current and fall
 * back to a fixed answer while it is null.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.callbacks3.IdleTimeoutActivity;
import app.core.Period;
import app.core.locator.AppContainer;
import app.library.IssueLoader;
import app.payment.PaymentEvent;
import app.payment.PaywallEvent;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import logging.Logger;

import com.evsanor.pressreader.android.core.Service;

import java.util.Collection;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The device's display metrics and the layout decisions that follow from them (tablet, column
 * count, screen size class), plus a few view helpers that use them. Values are read from the
 * app's resources and read again by applySettings() when the device configuration changes.
 */
public final class Config {

    public static float density;
    /**
     * Set from metrics.density on every update(), so it always equals density.
     */
    public static float baseScale;
    public static float scaledDensity;
    /**
     * Computed only inside update(), so a later change to AppConfiguration.current is not seen
     * until init() or applySettings() runs again.
     */
    public static boolean isAutoTranslateEnabled;
    public static final Logger.Forest logger = Logger.tree;
    public static int screenWidthDp;
    public static int screenHeightDp;
    /**
     * Holds only the size bits of screenLayout, which isSmallScreen() and isLargeScreen() compare
     * by their numeric order.
     */
    public static int screenSizeCategory;
    /**
     * Uses the current width rather than the smaller side. A phone in landscape 640 dp wide counts
     * as multi-column while isTablet() stays false.
     */
    public static boolean isMultiColumn;
    public static AppConfiguration.Settings settings;

    /**
     * A PublishSubject replays nothing, so a callback registered after an applySettings() call
     * misses that emission and gets only later ones.
     */
    private static final PublishSubject<Boolean> changes = PublishSubject.create();

    /**
     * Null until init() runs, and applySettings() falls back to system resources in that case.
     */
    private static Resources appResources;

    static {
        // Runs once when the class loads, so the dp and density fields hold device values even if
        // they are read before init().
        update(Resources.getSystem());
    }

    private Config() {
    }

    /** Reads the app's display metrics. */
    public static void init(Context context) {
        // Kept so that later applySettings() calls reread the same app resources.
        appResources = context.getResources();
        update(appResources);
    }

    private static void update(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        density = metrics.density;
        baseScale = metrics.density;
        scaledDensity = metrics.scaledDensity;
        isAutoTranslateEnabled = AppConfiguration.current != null && AppConfiguration.current.articleTools.translateEnabled;
        screenWidthDp = configuration.screenWidthDp;
        screenHeightDp = configuration.screenHeightDp;
        screenSizeCategory = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        isMultiColumn = screenWidthDp >= 600;
    }

    /** Takes the app's settings and the current display metrics, and tells the observers. */
    public static void applySettings(AppConfiguration.Settings appSettings) {
        settings = appSettings;
        update(appResources != null ? appResources : Resources.getSystem());
        // Emits only after the fields are updated, so callbacks read the new values. The TRUE
        // payload is ignored by observe().
        changes.onNext(Boolean.TRUE);
    }

    /** Runs the callback whenever the configuration changes; dispose the result to stop. */
    public static io.reactivex.disposables.Disposable observe(Runnable callback) {
        io.reactivex.disposables.Disposable disposable = changes.subscribe(changed -> callback.run());
        // Both methods delegate to the subject subscription, so disposing the returned object
        // stops further callbacks.
        return new io.reactivex.disposables.Disposable() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }

    public static boolean isTablet() {
        // Takes the smaller of the two dp sizes, so the answer does not flip on rotation. A
        // 600x960 dp device is a tablet in both orientations, and a 411x891 one is a tablet in
        // neither.
        return Math.min(screenWidthDp, screenHeightDp) >= 600;
    }

    public static boolean isTabletLayout() {
        return isTablet();
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isNewFlowEnabled() {
        // This flag and showPageNumbers() default to true while no configuration is loaded,
        // whereas the other flag checks default to false.
        return AppConfiguration.current == null || AppConfiguration.current.newFlow.enabled;
    }

    public static boolean isNewOrderLayout() {
        return AppConfiguration.current != null && AppConfiguration.current.newOrderLayout;
    }

    public static boolean useUrlBasedArticleThumbnail() {
        return AppConfiguration.current != null && AppConfiguration.current.urlBasedArticleThumbnail;
    }

    public static boolean showPageNumbers() {
        return AppConfiguration.current == null || AppConfiguration.current.pageNumbers;
    }

    public static boolean isPremiumEnabled() {
        // Any non-zero premium type counts as enabled.
        return AppConfiguration.current != null && AppConfiguration.current.premium.type != 0;
    }

    /** The system's animator duration scale is not off. */
    public static boolean animationsEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }

    public static void throwOnFailure(Object result) {
        // Rethrows the exception held by a failed Kotlin Result value and returns normally for a
        // success.
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static LayoutInflater inflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater layoutInflater(ViewGroup parent) {
        return inflater(parent);
    }

    public static View findChildViewById(View view, int id) {
        // A null root returns null without calling ViewBindings.
        return view == null ? null : ViewBindings.findChildViewById(view, id);
    }

    /** An issue the user already may read: it goes into my library (its download starts) and the stored issues are shown. */
    public static void openAvailableNewspaper(PaywallEvent.OpenAvailableNewspaper event, IdleTimeoutActivity activity) {
        // Both the paywall and the payment variants of this event share openIssue().
        openIssue(event.getIssuesResponse, activity);
    }

    public static void openNewspaper(PaymentEvent.OpenAvailableNewspaper event, IdleTimeoutActivity activity) {
        openIssue(event.getIssuesResponse, activity);
    }

    public static void downloadNewspaper(PaywallEvent.DownloadAvailableNewspaper event, IdleTimeoutActivity activity) {
        // Only adds the issue to the library; unlike the open variants it does not navigate
        // anywhere.
        AppContainer.getInstance().getMyLibraryCatalog().addIssue(event.getIssuesResponse);
    }

    public static void downloadNewspaper(PaymentEvent.DownloadAvailableNewspaper event, IdleTimeoutActivity activity) {
        AppContainer.getInstance().getMyLibraryCatalog().addIssue(event.getIssuesResponse);
    }

    private static void openIssue(GetIssuesResponse response, IdleTimeoutActivity activity) {
        AppContainer container = AppContainer.getInstance();
        // The issue is added to the library before the navigator shows the stored issues, so that
        // list is shown after the add.
        container.getMyLibraryCatalog().addIssue(response);
        container.getNavigator().showStoredIssues(activity, response);
    }

    /** Orders the event's issue through the loader, with the event's store purchase if there is one. */
    public static void startOrder(PaywallEvent.StartOrder event, IssueLoader loader) {
        GetIssuesResponse response = event.getIssuesResponse;
        // All four loader fields are assigned from the event before loadIssue() is called last.
        loader.issueId = response.getCid();
        loader.issueDate = response.getIssueDate();
        loader.service = response.service;
        loader.purchase = event.item;
        loader.loadIssue();
    }

    public static boolean isSmallScreen() {
        // The size constants are ordered undefined (0), small, normal, large, xlarge, so an
        // undefined size also counts as small here.
        return screenSizeCategory <= Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isLargeScreen() {
        // Matches both large and xlarge.
        return screenSizeCategory >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Too narrow for a side-by-side layout. */
    public static boolean isCompactLayout() {
        return screenWidthDp < 600;
    }

    public static boolean isAdvancedSearchEnabled() {
        return isTablet();
    }

    public static boolean isDarkTheme() {
        // Reads the system configuration rather than an activity's, so it follows the device night
        // mode, not any app-level theme override.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The current service has a signed-in user. */
    public static boolean isSignedIn() {
        Service service = android.support.v4.media.session.d_2.d();
        return service != null && service.isSignedIn();
    }

    /** The window's size in pixels. */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** The whole screen's size in pixels, system bars included. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            // getRealSize() includes the system bars. Without a window manager, the window metrics
            // from getDisplaySize() are used instead.
            manager.getDefaultDisplay().getRealSize(size);
        } else {
            size = getDisplaySize(context);
        }
        return size;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static Point screenSize(Context context) {
        return getScreenSize(context);
    }

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier() returns 0 when the platform has no such dimension, and the height is
        // then reported as 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Dialog titles take the theme's primary text colour. */
    public static void styleDialogTitle(TextView title) {
        if (title != null) title.setTextColor(themeColor(title.getContext(), android.R.attr.textColorPrimary));
    }

    /** Dialog icons are tinted like the title. */
    public static void styleDialogIcon(ImageView icon) {
        if (icon != null) icon.setColorFilter(themeColor(icon.getContext(), android.R.attr.textColorPrimary));
    }

    private static int themeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Falls back to black when the theme does not define the attribute.
        if (!context.getTheme().resolveAttribute(attr, value, true)) return Color.BLACK;
        // A reference resolves to a colour resource read through getColor(). A literal colour
        // arrives in data with resourceId 0.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /** The colour with its alpha multiplied by alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        // The existing alpha is scaled rather than replaced, with integer division truncating. For
        // example, 0x80FF0000 with alpha 128 gives 128*128/255 = 64, which is 0x40FF0000.
        return (color & 0x00FFFFFF) | ((Color.alpha(color) * alpha / 255) << 24);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Whether any of the bundles is among the cids; defaultValue when there are no bundles. */
    public static boolean matchesAny(List<?> bundles, Collection<?> cids, boolean defaultValue) {
        // Null or empty bundles, or null cids, return defaultValue. Membership uses the
        // collection's contains(), so elements are matched by equals.
        if (bundles == null || bundles.isEmpty() || cids == null) return defaultValue;
        for (Object bundle : bundles) {
            if (cids.contains(bundle)) return true;
        }
        return false;
    }

    /** The issue schedule saved in state under key (as its ordinal), or null. */
    public static Period readIssueSchedule(Bundle state, String key) {
        if (state == null || !state.containsKey(key)) return null;
        // A missing or non-int value reads as -1 and leads to null below.
        int ordinal = state.getInt(key, -1);
        // An ordinal outside the current Period values returns null instead of throwing.
        return ordinal >= 0 && ordinal < Period.values().length ? Period.values()[ordinal] : null;
    }
}
