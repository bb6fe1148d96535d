/*
 * Sends a few navigation events through a session backed by SpoorTracker, while most Navigator
 * callbacks here are empty. The constructor creates the inner SpoorSession and calls initSpoor at
 * once, which sets the shared tracker's deviceId and serviceName, so SpoorTracker.instance must
 * exist first or construction throws. Only openTopic, openAccount and openPublicationFilter send
 * events, each through sendEvent, which starts a TrackEventTask on the background scheduler. The
 * constructor also subscribes to ServiceEventX and FeedRefreshedEvent on the EventBus with
 * consumers that hold this instance.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import app.account.ConsumerDispatcher;
import app.article2.Article;
import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.core.ServiceRepository;

import app.dispatch.ActionConsumer;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;
import config.ReadingHistory;
import app.library.LibraryItem;
import app.model.newspaper.Publication;
import app.navigation.Navigator;
import app.scheduling.SchedulerPool;
import app.spoor.SpoorTracker;
import app.tracking.TrackEventTask;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Silences the lint check for discarded results, since the subscribe results in this class are
 * never kept.
 */
@SuppressLint("CheckResult")
public final class SpoorAnalytics implements Navigator {
    /**
     * Read by initSpoor for selectedThemeId, the seed of the device id.
     */
    public final ReadingHistory settings;
    /**
     * Supplies the fallback service whose name initSpoor gives to the tracker.
     */
    public final ServiceRepository serviceProvider;
    public final SpoorSession sender;

    public SpoorAnalytics(
            Context context,
            ReadingHistory settings,
            ServiceRepository serviceProvider) {
        this.settings = settings;
        this.serviceProvider = serviceProvider;
        // initSpoor runs during construction and reads settings and serviceProvider, so both are
        // assigned above; it throws RuntimeException when SpoorTracker.instance is null.
        sender = new SpoorSession();
        sender.initSpoor();

        EventBus.instance.listen(ServiceEventX.class)
                .subscribe(new ConsumerDispatcher(this, 4));
        EventBus.instance.listen(FeedRefreshedEvent.class)
                .subscribe(new SwitchConsumer(this, 4));
    }

    @Override
    public void trackEvent(String category, String action, String label, String value) {

    }

    @Override
    public void openSplash(Activity activity) {

    }

    @Override
    public void startService(String serviceType, Service service) {
    }

    @Override
    public void openTabFromSource(Activity act, String contentName, HomeSection source) {
    }

    @Override
    public void reloadContent() {
    }

    @Override
    public void openLogin(Activity activity) {
    }

    @Override
    public void showAccountScreen(Activity activity) {

    }

    @Override
    public void openWelcome(Activity activity) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void closeScreen() {

    }

    @Override
    public void openPaywall(Activity activity) {

    }

    @Override
    public void openSubscriptionPage(Activity activity) {

    }

    @Override
    public void openSettings(Activity activity) {

    }

    @Override
    public void openSection(String section) {

    }

    @Override
    public void openFeedback() {

    }

    @Override
    public void openHome() {

    }

    @Override
    public void openSearch() {

    }

    @Override
    public void openCollection(Activity activity, Collection collection) {

    }

    @Override
    public void openArticle(LibraryItem libraryItem) {

    }

    @Override
    public void openCategory(String category) {

    }

    @Override
    public void openTopic(LibraryItem libraryItem) {
        // Sends "replica" with a null second value; libraryItem is not read.
        sender.sendEvent("replica", null);
    }

    @Override
    public void openAccount(Activity activity, String title) {
        // Sends "catalog"; activity and title are not read.
        sender.sendEvent("catalog", null);
    }

    @Override
    public void openIssue(Publication publication) {

    }

    @Override
    public void openIssueViewer(Activity context, Publication publication) {
    }

    @Override
    public void openPremiumPage(Activity activity) {

    }

    @Override
    public void openIssueDetails(Activity activity, Publication newspaper) {
    }

    @Override
    public void openSearchResults(String query) {
    }

    @Override
    public void openIssueLink(Activity activity, LibraryItem libraryItem) {
    }

    @Override
    public void openArticleLink(Activity context, Article article) {
    }

    @Override
    public void openArticleReader(Activity context, Article article) {
    }

    @Override
    public void openArticleComments(Article article) {
    }

    @Override
    public void openExternalLink(Activity context, String query, String referrer) {
    }

    @Override
    public void showOnboarding() {

    }

    @Override
    public void openArticleInIssue(Activity context, LibraryItem libraryItem) {
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void shareLink(String source, String to) {
    }

    @Override
    public void openNotifications() {

    }

    @Override
    public void openSubscriptionOptions() {

    }

    @Override
    public void openArticleDetails(LibraryItem libraryItem) {

    }

    @Override
    public void openReader(String itemLink, String collectionName, DownloadTrigger trigger) {

    }

    @Override
    public void selectTab(int tabIndex) {

    }

    @Override
    public void setOfflineMode(boolean offline) {

    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {

    }

    @Override
    public void setFeatureEnabled(String key, boolean enabled) {

    }

    @Override
    public void setIssueDownloaded(Publication publication, boolean isSelected) {

    }

    @Override
    public void removeIssue(Publication publication) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void openUrl(String link) {

    }

    @Override
    public void openCampaign(Activity activity, String url) {
    }

    @Override
    public void openPublicationFilter(String listGridView, String bookmarkRss, Article releaseNotes, Article previous, boolean hasNext) {
        // releaseNotes must be non-null here. Only its id is sent, and the other four arguments
        // are ignored.
        sender.sendEvent("article", releaseNotes.getId());
    }

    @Override
    public void setPermissionState(PermissionStatus permissionStatus) {
    }

    @Override
    public void showPurchaseOutcome(boolean hasPurchased, String issueTitle, String issueName, DownloadTrigger subscriptionStatus) {
    }

    @Override
    public void openDownloads(Activity activity) {

    }

    @Override
    public void openPreferences() {
    }

    @Override
    public void openCouponCode(String couponCode, String paywallType) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void refreshFeed() {

    }

    @Override
    public void logPurchase(PurchaseItem item, Publication publication) {

    }

    @Override
    public void trackRevenue(double value, String currency) {
    }

    @Override
    public void trackShare(ShareContentType type, String itemId) {
    }

    @Override
    public void openProfile(Activity context) {

    }

    @Override
    public void trackFunnel(ProductFeature card, DialogAction action, NavigationTab context) {
    }

    /**
     * Non-static inner class that reads settings and serviceProvider from the enclosing instance.
     */
    public final class SpoorSession {
        // Derives a stable device id from the stored id and attaches the current service name.
        public final void initSpoor() {
            SpoorTracker tracker = SpoorTracker.instance;
            if (tracker == null) {
                throw new RuntimeException("Spoor is not initialized");
            }
            String selectedThemeId = settings.selectedThemeId;
            byte[] bytes = null;

            // A null selectedThemeId leaves bytes null, which selects a random UUID below, so the
            // device id then differs on each launch.
            if (selectedThemeId != null) {
                bytes = selectedThemeId.getBytes(StandardCharsets.UTF_8);
            }

            // When a selectedThemeId is stored this is a name-based UUID, so the same
            // selectedThemeId gives the same device id on every launch.
            UUID generated = bytes != null ? UUID.nameUUIDFromBytes(bytes) : UUID.randomUUID();
            String defaultDeviceId = generated.toString();

            Service fallbackService = serviceProvider.getFallbackService();
            // serviceName stays null when no fallback service exists, and null is then set on the
            // tracker.
            String serviceName = fallbackService != null ? fallbackService.getName() : null;

            // Writes to the shared tracker instance, replacing any deviceId and serviceName set
            // before.
            tracker.deviceId = defaultDeviceId;
            tracker.serviceName = serviceName;
        }

        /**
         * Builds a TrackEventTask from the two arguments and the constant 1, runs it through o_2
         * with D on SchedulerPool.background, and returns without waiting or keeping the
         * subscription.
         */
        public final void sendEvent(String listGridView, String bookmarkRss) {
            new to.o_2<>(new TrackEventTask(listGridView, bookmarkRss, 1))
                    .D(SchedulerPool.background)
                    .subscribe(new no.g_2<>(LicenseViewModel.INSTANCE, ActionConsumer.logErrorAlt));
        }
    }
}
