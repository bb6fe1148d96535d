/*
 * Feeds Compass with the current user's type and site user id, and reports article page views as
 * URLs. Of the many Navigator and NavigationListener callbacks it implements, only
 * openPublicationFilter and refreshFeed act; the rest are empty. The constructor seeds the user
 * properties from the fallback service, if there is one. It then subscribes to two EventBus
 * streams, ServiceEventX and ServiceChangedEvent with a non-null service, and hands the matches to
 * dispatchers built with this listener. All the state it writes lives on the single tracker taken
 * at construction, so property updates, page views and session resets all act on that one object.
 */
package app.analytics;

import android.app.Activity;

import app.article2.Article;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import app.dispatch.CallbackDispatcher;
import app.model.newspaper.Publication;
import app.navigation.NavigationListener;
import app.navigation.Navigator;
import app.bus.EventBus;
import compasstracking.CompassTracking;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesConsumer;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import config.AppConfiguration;
import app.events.ServiceChangedEvent;
import app.events.ServiceEventX;
import functions.ServiceEventFilter;
import app.library.LibraryItem;

import java.util.Objects;

/**
 * Reports viewed articles and the user's access level and id to Compass.
 */
public final class CompassTrackingListener implements Navigator, NavigationListener {
    /**
     * Read on every call rather than copied: settings.useServiceName picks where the user id comes
     * from, and settings.baseUrl prefixes every tracked URL.
     */
    public final AppConfiguration appConfig;
    /**
     * Taken once from CompassTracking.tracker(). userType, siteUserId and session are written on
     * it directly, and later writes overwrite earlier ones.
     */
    public final CompassTracking.Tracker compass;

    public CompassTrackingListener(ServiceRepository sessionManager, AppConfiguration appConfig) {
        this.appConfig = appConfig;
        compass = CompassTracking.tracker();
        // When there is no fallback service, nothing is written to the tracker here.
        Service service = sessionManager.getFallbackService();
        if (service != null) {
            updateUserProperties(service);
        }
        // The ServiceEventX stream is paired with ServiceEventFilter.INSTANCE, and the pair is
        // given a CallbackDispatcher holding this listener and kind 5; the second subscription
        // below follows the same shape with a CustomProfilesConsumer.
        go.i_2 serviceEvents = EventBus.instance.with(ServiceEventX.class);
        ServiceEventFilter serviceEventPredicate = ServiceEventFilter.INSTANCE;
        new po.k_2<>(serviceEvents, serviceEventPredicate).k(new CallbackDispatcher(this, 5));
        go.i_2 changedEvents = EventBus.instance.with(ServiceChangedEvent.class);
        // Drops ServiceChangedEvent instances whose service is null, so the consumer below only
        // sees events that carry a service.
        io.reactivex.functions.Predicate<Object> serviceChangedPredicate = event -> ((ServiceChangedEvent) event).service != null;
        new po.k_2<>(changedEvents, serviceChangedPredicate).k(new CustomProfilesConsumer(this, 2));
    }

    /**
     * Requires a non-null service. The key uses the service name only when settings.useServiceName
     * is set and the name is non-null; otherwise it is String.valueOf(service.id), which is never
     * null, so siteUserId always gets a value. Example: useServiceName true, getName() null and id
     * 42 give the key "42".
     */
    public final void updateUserProperties(Service service) {
        String key;
        if (appConfig.settings.useServiceName) {
            key = service.getName();
        } else {
            key = String.valueOf(service.id);
        }
        if (key == null) {
            key = String.valueOf(service.id);
        }
        int subscription;
        // A null subscriptionState yields a null type, which fails the bundle check and falls
        // through to hasSubscription().
        SubscriptionState state = service.subscriptionState;
        String type = state != null ? state.countryCode : null;
        // The bundle check comes first, so a service whose countryCode matches gets user type 4
        // even if it also has a subscription; otherwise hasSubscription() chooses between paid and
        // logged-in.
        if (Objects.equals(type, "User_access_4_bundle"))
            subscription = 4;
        else if (!service.hasSubscription()) {
            subscription = CompassTracking.USER_LOGGED;
        } else {
            subscription = CompassTracking.USER_PAID;
        }
        // Both properties are replaced together on each call, so the tracker reflects only the
        // last service passed in.
        compass.userType = subscription;
        compass.siteUserId = key;
    }

    /**
     * The URL is the base URL, then /article/, then the article id; for example, base B and id 7
     * give B/article/7. The URL is built before the initialization check, and the call throws
     * IllegalStateException unless CompassTracking.initialize has run, so initialization must come
     * before any page view.
     */
    @Override
    public final void openPublicationFilter(String source, String title, Article article, Article parent, boolean primary) {
        CompassTracking.Tracker tracking = compass;
        String url = appConfig.settings.baseUrl + "/article/" + article.getId();
        if (!CompassTracking.isInitialized()) {
            throw new IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called");
        }
        tracking.trackNewPage(url);
    }

    /**
     * This override and all the others below except refreshFeed do nothing in this listener.
     */
    @Override
    public final void showAccountScreen(Activity activity) {}

    @Override
    public final void selectTab(int number) {}

    @Override
    public final void openSubscriptionPage(Activity activity) {}

    @Override
    public final void openUrl(String text) {}

    @Override
    public final void openHome() {}

    @Override
    public final void dismissDialog() {}

    @Override
    public final void openPaywall(Activity activity) {}

    @Override
    public final void openReader(String source, String target, Navigator.DownloadTrigger flowType) {}

    @Override
    public final void setOfflineMode(boolean enabled) {}

    @Override
    public final void setNotificationsEnabled(boolean enabled) {}

    @Override
    public final void logPurchase(Navigator.PurchaseItem item, Publication publication) {}

    @Override
    public final void showOnboarding() {}

    @Override
    public final void showLoading() {}

    @Override
    public final void shareLink(String from, String to) {}

    @Override
    public final void openSettings(Activity activity) {}

    @Override
    public final void openIssue(Publication publication) {}

    @Override
    public final void openCategory(String provider) {}

    @Override
    public final void openSplash(Activity activity) {}

    @Override
    public final void setFeatureEnabled(String key, boolean enabled) {}

    @Override
    public final void openArticle(LibraryItem issue) {}

    @Override
    public final void openIssueViewer(Activity context, Publication publication) {}

    @Override
    public final void openIssueDetails(Activity activity, Publication newspaper) {}

    @Override
    public final void openArticleReader(Activity context, Article article) {}

    @Override
    public final void openArticleDetails(LibraryItem issue) {}

    @Override
    public final void onPageTitleChanged(Activity activity, int screenId, String title) {}

    @Override
    public final void goBack() {}

    @Override
    public final void openPreferences() {}

    @Override
    public final void openArticleInIssue(Activity context, LibraryItem newspaper) {}

    @Override
    public final void setIssueDownloaded(Publication publication, boolean enabled) {}

    @Override
    public final void trackShare(Navigator.ShareContentType content, String title) {}

    @Override
    public final void openLogin(Activity activity) {}

    @Override
    public final void openSearch() {}

    @Override
    public final void openTabFromSource(Activity activity, String query, Navigator.HomeSection contextName) {}

    @Override
    public final void closeScreen() {}

    @Override
    public final void openFeedback() {}

    @Override
    public final void openSection(String section) {}

    @Override
    public final void openCampaign(Activity context, String term) {}

    @Override
    public final void startService(String method, Service service) {}

    @Override
    public final void removeIssue(Publication publication) {}

    @Override
    public final void openArticleComments(Article article) {}

    @Override
    public final void onTitleChanged(int id, String title) {}

    @Override
    public final void openMenu() {}

    @Override
    public final void openSearchResults(String copy) {}

    @Override
    public final void openCouponCode(String content, String medium) {}

    @Override
    public final void showPurchaseOutcome(boolean success, String source, String target, Navigator.DownloadTrigger flowType) {}

    @Override
    public final void openPremiumPage(Activity activity) {}

    @Override
    public final void openArticleLink(Activity context, Article article) {}

    @Override
    public final void openExternalLink(Activity context, String source, String term) {}

    @Override
    public final void openWelcome(Activity activity) {}

    @Override
    public final void openIssueLink(Activity activity, LibraryItem newspaper) {}

    @Override
    public final void openTopic(LibraryItem page) {}

    @Override
    public final void openAccount(Activity activity, String cid) {}

    @Override
    public final void openSubscriptionOptions() {}

    @Override
    public final void setPermissionState(Navigator.PermissionStatus action) {}

    @Override
    public final void trackEvent(String origin, String name, String category, String value) {}

    @Override
    public final void openNotifications() {}

    @Override
    public final void reloadContent() {}

    @Override
    public final void trackFunnel(Navigator.ProductFeature card, Navigator.DialogAction action, Navigator.NavigationTab context) {}

    @Override
    public final void trackRevenue(double amount, String currency) {}

    @Override
    public final void openCollection(Activity activity, Collection collection) {}

    @Override
    public final void openDownloads(Activity activity) {}

    @Override
    public final void openProfile(Activity activity) {}

    @Override
    public final void refreshFeed() {
        // Clearing the tracker's session is the only effect of a feed refresh here; the user type
        // and id are kept.
        compass.session = null;
    }
}
