/*
 * Fans out navigation and analytics events to a set of Navigator trackers while being a Navigator
 * itself, so callers hold one object instead of many. Each interface override loops over active(),
 * which yields the registered trackers in insertion order while enabled is true and an empty set
 * otherwise, and makes the same call with the same arguments on each. The extra final methods
 * further down are aliases and helpers that funnel into those overrides, mostly into trackEvent
 * with a fixed category and event id, so they obey the same switch and tracker order.
 */
package app.navigation;

import android.app.Activity;

import app.article2.Article;
import app.library.LibraryItem;
import app.model.newspaper.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands every event on to each registered tracker, unless analytics is turned off.
 */
public final class AnalyticsManager implements Navigator {

    /**
     * Insertion-ordered, so each event reaches trackers in the order they were registered; a
     * tracker equal to one already present is not added again and gets each event once.
     */
    public final Set<Navigator> trackers;
    /**
     * Checked on every event, not at registration: while false, all forwarding calls and
     * trackItemClick reach no tracker, yet the trackers stay registered, so setting it back to
     * true resumes delivery without registering again.
     */
    public boolean enabled = true;

    public AnalyticsManager(Set<Navigator> trackers) {
        // Copies the given set, so later changes to the caller's set don't reach this manager, and
        // a LinkedHashSet keeps the caller's iteration order; a null set throws
        // NullPointerException here.
        this.trackers = new LinkedHashSet<>(trackers);
    }

    /** Registers one more tracker; App calls it under this name for each configured tracker. */
    public final void setPermissionState(Navigator tracker) {
        // Works while disabled too; the tracker then gets events once enabled again. Don't add a
        // new tracker from inside a tracker callback: the loops iterate this same set, and its
        // iterator then throws ConcurrentModificationException.
        trackers.add(tracker);
    }

    public final void setEnabled(boolean enabled) {
        // Takes effect on the next event; a loop already running keeps the set it obtained from
        // active().
        this.enabled = enabled;
    }

    private Iterable<Navigator> active() {
        // Returns the live set rather than a copy; the empty set stands for the disabled state, so
        // no forwarding loop needs a check of its own.
        return enabled ? trackers : Collections.<Navigator>emptySet();
    }

    @Override
    public void openArticleReader(Activity activity, Article article) {
        // Every override below follows this pattern. An exception thrown by one tracker ends the
        // loop, so the trackers after it miss that event.
        for (Navigator tracker : active()) tracker.openArticleReader(activity, article);
    }

    @Override
    public void openArticleComments(Article article) {
        for (Navigator tracker : active()) tracker.openArticleComments(article);
    }

    @Override
    public void openArticleInIssue(Activity activity, LibraryItem newspaper) {
        for (Navigator tracker : active()) tracker.openArticleInIssue(activity, newspaper);
    }

    @Override
    public void openCouponCode(String context, String info) {
        for (Navigator tracker : active()) tracker.openCouponCode(context, info);
    }

    @Override
    public void dismissDialog() {
        for (Navigator tracker : active()) tracker.dismissDialog();
    }

    @Override
    public void logPurchase(PurchaseItem item, Publication publication) {
        for (Navigator tracker : active()) tracker.logPurchase(item, publication);
    }

    @Override
    public void showPurchaseOutcome(boolean isSuccessful, String from, String message, DownloadTrigger origin) {
        for (Navigator tracker : active()) tracker.showPurchaseOutcome(isSuccessful, from, message, origin);
    }

    @Override
    public void openIssueViewer(Activity activity, Publication cloudPublication) {
        for (Navigator tracker : active()) tracker.openIssueViewer(activity, cloudPublication);
    }

    @Override
    public void openCategory(String context) {
        for (Navigator tracker : active()) tracker.openCategory(context);
    }

    @Override
    public void setNotificationsEnabled(boolean isEnabled) {
        for (Navigator tracker : active()) tracker.setNotificationsEnabled(isEnabled);
    }

    @Override
    public void showAccountScreen(Activity activity) {
        for (Navigator tracker : active()) tracker.showAccountScreen(activity);
    }

    @Override
    public void openSection(String section) {
        for (Navigator tracker : active()) tracker.openSection(section);
    }

    @Override
    public void openTopic(LibraryItem libraryItem) {
        for (Navigator tracker : active()) tracker.openTopic(libraryItem);
    }

    @Override
    public void openSearchResults(String copy) {
        for (Navigator tracker : active()) tracker.openSearchResults(copy);
    }

    @Override
    public void openSearch() {
        for (Navigator tracker : active()) tracker.openSearch();
    }

    @Override
    public void openDownloads(Activity activity) {
        for (Navigator tracker : active()) tracker.openDownloads(activity);
    }

    @Override
    public void openMenu() {
        for (Navigator tracker : active()) tracker.openMenu();
    }

    @Override
    public void openNotifications() {
        for (Navigator tracker : active()) tracker.openNotifications();
    }

    @Override
    public void openAccount(Activity activity, String title) {
        for (Navigator tracker : active()) tracker.openAccount(activity, title);
    }

    @Override
    public void openSettings(Activity activity) {
        for (Navigator tracker : active()) tracker.openSettings(activity);
    }

    @Override
    public void openCollection(Activity activity, Collection collection) {
        for (Navigator tracker : active()) tracker.openCollection(activity, collection);
    }

    @Override
    public void onCollectionsShown(Activity activity) {
        for (Navigator tracker : active()) tracker.onCollectionsShown(activity);
    }

    @Override
    public void openLogin(Activity activity) {
        for (Navigator tracker : active()) tracker.openLogin(activity);
    }

    @Override
    public void openWelcome(Activity activity) {
        for (Navigator tracker : active()) tracker.openWelcome(activity);
    }

    @Override
    public void trackFunnel(ProductFeature card, DialogAction action, NavigationTab context) {
        for (Navigator tracker : active()) tracker.trackFunnel(card, action, context);
    }

    @Override
    public void openSubscriptionOptions() {
        for (Navigator tracker : active()) tracker.openSubscriptionOptions();
    }

    @Override
    public void openCampaign(Activity activity, String campaign) {
        for (Navigator tracker : active()) tracker.openCampaign(activity, campaign);
    }

    @Override
    public void setFeatureEnabled(String featureId, boolean enabled) {
        for (Navigator tracker : active()) tracker.setFeatureEnabled(featureId, enabled);
    }

    @Override
    public void showLoading() {
        for (Navigator tracker : active()) tracker.showLoading();
    }

    @Override
    public void openHome() {
        for (Navigator tracker : active()) tracker.openHome();
    }

    @Override
    public void openPreferences() {
        for (Navigator tracker : active()) tracker.openPreferences();
    }

    @Override
    public void openPaywall(Activity activity) {
        for (Navigator tracker : active()) tracker.openPaywall(activity);
    }

    @Override
    public void showOnboarding() {
        for (Navigator tracker : active()) tracker.showOnboarding();
    }

    @Override
    public void startService(String context, Service service) {
        for (Navigator tracker : active()) tracker.startService(context, service);
    }

    @Override
    public void goBack() {
        for (Navigator tracker : active()) tracker.goBack();
    }

    @Override
    public void closeScreen() {
        for (Navigator tracker : active()) tracker.closeScreen();
    }

    @Override
    public void refreshFeed() {
        for (Navigator tracker : active()) tracker.refreshFeed();
    }

    @Override
    public void reloadContent() {
        for (Navigator tracker : active()) tracker.reloadContent();
    }

    /**
     * This overload takes a PermissionStatus and forwards it; the setPermissionState taking a
     * Navigator registers a tracker instead, so the argument's type decides which runs.
     */
    @Override
    public void setPermissionState(PermissionStatus action) {
        for (Navigator tracker : active()) tracker.setPermissionState(action);
    }

    @Override
    public void openFeedback() {
        for (Navigator tracker : active()) tracker.openFeedback();
    }

    @Override
    public void selectTab(int tabPosition) {
        for (Navigator tracker : active()) tracker.selectTab(tabPosition);
    }

    @Override
    public void openUrl(String position) {
        for (Navigator tracker : active()) tracker.openUrl(position);
    }

    @Override
    public void openPublicationFilter(String content, String from, Article article, Article article2, boolean textContentAvailable) {
        for (Navigator tracker : active()) tracker.openPublicationFilter(content, from, article, article2, textContentAvailable);
    }

    @Override
    public void shareLink(String url, String title) {
        for (Navigator tracker : active()) tracker.shareLink(url, title);
    }

    @Override
    public void setOfflineMode(boolean isOfflineMode) {
        for (Navigator tracker : active()) tracker.setOfflineMode(isOfflineMode);
    }

    @Override
    public void openTabFromSource(Activity context, String query, HomeSection section) {
        for (Navigator tracker : active()) tracker.openTabFromSource(context, query, section);
    }

    @Override
    public void trackShare(ShareContentType action, String context) {
        for (Navigator tracker : active()) tracker.trackShare(action, context);
    }

    @Override
    public void trackRevenue(double amount, String currencyCode) {
        for (Navigator tracker : active()) tracker.trackRevenue(amount, currencyCode);
    }

    @Override
    public void openIssueDetails(Activity context, Publication publication) {
        for (Navigator tracker : active()) tracker.openIssueDetails(context, publication);
    }

    @Override
    public void openArticle(LibraryItem libraryItem) {
        for (Navigator tracker : active()) tracker.openArticle(libraryItem);
    }

    @Override
    public void openReader(String sessionId, String articleId, DownloadTrigger flowType) {
        for (Navigator tracker : active()) tracker.openReader(sessionId, articleId, flowType);
    }

    @Override
    public void openIssue(Publication publication) {
        for (Navigator tracker : active()) tracker.openIssue(publication);
    }

    @Override
    public void openSubscriptionPage(Activity activity) {
        for (Navigator tracker : active()) tracker.openSubscriptionPage(activity);
    }

    @Override
    public void removeIssue(Publication publication) {
        for (Navigator tracker : active()) tracker.removeIssue(publication);
    }

    @Override
    public void trackEvent(String category, String eventId, String s, String source) {
        // Most helpers below end here with a category and event id fixed by the helper; the last
        // two arguments may be null.
        for (Navigator tracker : active()) tracker.trackEvent(category, eventId, s, source);
    }

    @Override
    public void setIssueDownloaded(Publication publication, boolean isAdded) {
        for (Navigator tracker : active()) tracker.setIssueDownloaded(publication, isAdded);
    }

    @Override
    public void openProfile(Activity activity) {
        for (Navigator tracker : active()) tracker.openProfile(activity);
    }

    @Override
    public void openArticleDetails(LibraryItem libraryItem) {
        for (Navigator tracker : active()) tracker.openArticleDetails(libraryItem);
    }

    @Override
    public void openPremiumPage(Activity activity) {
        for (Navigator tracker : active()) tracker.openPremiumPage(activity);
    }

    @Override
    public void openArticleLink(Activity activity, Article article2) {
        for (Navigator tracker : active()) tracker.openArticleLink(activity, article2);
    }

    @Override
    public void openExternalLink(Activity context, String externalType, String urlNote) {
        for (Navigator tracker : active()) tracker.openExternalLink(context, externalType, urlNote);
    }

    @Override
    public void openSplash(Activity activity) {
        for (Navigator tracker : active()) tracker.openSplash(activity);
    }

    @Override
    public void openIssueLink(Activity activity, LibraryItem libraryItem) {
        for (Navigator tracker : active()) tracker.openIssueLink(activity, libraryItem);
    }

    /**
     * Alias of openArticleReader; trackers see no difference between the two.
     */
    public final void track(Activity activity, Article article) {
        openArticleReader(activity, article);
    }

    public final void track(String featureId, boolean enabled) {
        // Both this overload and setPreference forward to setFeatureEnabled unchanged.
        setFeatureEnabled(featureId, enabled);
    }

    public final void setPreference(String featureId, boolean enabled) {
        setFeatureEnabled(featureId, enabled);
    }

    public final void trackFeatureEvent(ProductFeature card, DialogAction action, NavigationTab context) {
        // trackFeatureEvent and trackAnalyticsEvent both become trackFunnel, so a tracker cannot
        // tell which of them was called.
        trackFunnel(card, action, context);
    }

    public final void trackAnalyticsEvent(ProductFeature card, DialogAction action, NavigationTab context) {
        trackFunnel(card, action, context);
    }

    public final void trackSignIn(String method, Service service) {
        // Same forwarding as Navigator.trackLogin: the method string becomes startService's
        // context argument.
        startService(method, service);
    }

    public final void trackSignInOpened() {
        // trackSignInOpened, trackStart, trackRegistrationShown and trackRegistrationStarted reach
        // trackers only as the zero-argument call each forwards to, so a tracker counting them
        // must override goBack, openFeedback, closeScreen or openSubscriptionOptions respectively.
        goBack();
    }

    public final void trackStart() {
        openFeedback();
    }

    public final void trackRegistrationShown() {
        closeScreen();
    }

    public final void trackRegistrationStarted() {
        openSubscriptionOptions();
    }

    public final void logOrderStarted() {
        // logOrderStarted and the no-argument trackPurchaseStart both become openSearch, so
        // trackers count them together.
        openSearch();
    }

    public final void trackPurchaseStart() {
        openSearch();
    }

    public final void trackPurchaseStart(PurchaseItem item, Publication publication) {
        // This overload and trackSubscriptionStep both forward to logPurchase with item and
        // publication unchanged.
        logPurchase(item, publication);
    }

    public final void trackSubscriptionStep(PurchaseItem item, Publication publication) {
        logPurchase(item, publication);
    }

    public final void logEvent(Activity activity, String type, String name) {
        // type becomes externalType and name becomes urlNote.
        openExternalLink(activity, type, name);
    }

    public final void clear() {
        // Does not empty the tracker set; it only forwards dismissDialog.
        dismissDialog();
    }

    public final void trackItemClick(Activity activity, int position, String title) {
        // Not a Navigator event: trackers that don't implement NavigationListener are skipped, and
        // the others get onPageTitleChanged with position as screenId. Going through active(), it
        // also sends nothing while disabled.
        for (Navigator tracker : active()) {
            if (tracker instanceof NavigationListener) ((NavigationListener) tracker).onPageTitleChanged(activity, position, title);
        }
    }

    /** Media playback events: the media type is the category, the action the event id. */
    public final void trackEvent(Enum<?> mediaType, String action, String issueDate, String issueSlug, String pageNumber) {
        // mediaType must be non-null, since name() is called on it. Date and slug are joined with
        // a space into the third argument, so issueDate "d" and issueSlug "s" give "d s", and a
        // null slug gives "d null" by string concatenation; pageNumber becomes the source.
        trackEvent(mediaType.name(), action, issueDate + " " + issueSlug, pageNumber);
    }

    public final void logMediaEvent(Enum<?> mediaType, String action, String issueDate, String issueSlug, String pageNumber) {
        // Alias of the five-argument trackEvent above.
        trackEvent(mediaType, action, issueDate, issueSlug, pageNumber);
    }

    public final void trackProductPurchase(String title, Object price) {
        // price can be any object: String.valueOf turns 4.99 into "4.99" and null into "null", and
        // that text fills the source slot while title fills the third.
        trackEvent("Purchase", "product", title, String.valueOf(price));
    }

    public final void trackSubscription() {
        // This and the purchase helpers after it fix the category "Purchase", vary only the event
        // id, and pass null for both details.
        trackEvent("Purchase", "subscription", null, null);
    }

    public final void trackMonthlySubscription() {
        trackEvent("Purchase", "monthly_subscription", null, null);
    }

    public final void trackSinglePurchase() {
        trackEvent("Purchase", "single_copy", null, null);
    }

    public final void trackTrialStart() {
        trackEvent("Purchase", "trial_start", null, null);
    }

    public final void trackTrialIneligible() {
        trackEvent("Purchase", "trial_ineligible", null, null);
    }

    public final void trackPurchase() {
        trackEvent("Purchase", "purchase", null, null);
    }

    public final void trackMonthlyPurchase() {
        trackEvent("Purchase", "monthly_purchase", null, null);
    }

    public final void trackPurchaseConfirmed() {
        trackEvent("Purchase", "purchase_confirmed", null, null);
    }

    /** Sign-up with the given method ("email" and the like). */
    public final void trackRegistration(String method) {
        // The method name reaches trackers as openCategory's context argument.
        openCategory(method);
    }

    public final void logShare(ShareContentType type, String id) {
        // Plain alias of trackShare.
        trackShare(type, id);
    }

    /** A shared issue is logged under its publication's effective cid, as issue shares are. */
    public final void trackPublicationShared(Activity activity, Publication publication) {
        // A null publication throws NullPointerException before any tracker is called.
        trackShare(ShareContentType.Issue, publication.getEffectiveCid());
    }

    /** The comment input of the article was opened: logged with its comments screen. */
    public final void trackCommentInput(Activity activity, Article article) {
        // Forwards the activity and article unchanged, so trackers see it only as openArticleLink.
        openArticleLink(activity, article);
    }

    public final void logDocumentOpened(int listIndex, String title) {
        // Title goes in the third slot and the index, as text, in the source slot, so listIndex 3
        // gives source "3".
        trackEvent("Document", "open", title, String.valueOf(listIndex));
    }

    public final void trackListIndex(int listIndex, String cid) {
        // Same layout as logDocumentOpened: cid third and index as text fourth, under the category
        // "List".
        trackEvent("List", "index", cid, String.valueOf(listIndex));
    }

    public final void trackAutoDownload(Publication publication, boolean enabled) {
        // The flag picks the event id, so enabled true sends "auto_download_on" with the
        // publication's cid; a null publication throws before any tracker runs.
        trackEvent("Order", enabled ? "auto_download_on" : "auto_download_off", publication.cid, null);
    }

    public final void trackSubscribe() {
        // Shares the category "Order" with trackAutoDownload and trackIssuePosition.
        trackEvent("Order", "subscribe", null, null);
    }

    public final void trackPaywall(String source) {
        // The source is the fourth argument; the third is null.
        trackEvent("Paywall", "show", null, source);
    }

    /** The index of the chosen issue among the loaded dates, -1 when it is not among them. */
    public final void trackIssuePosition(int position) {
        // The position is sent as text, so the not-found case arrives as "-1".
        trackEvent("Order", "issue_position", null, String.valueOf(position));
    }

    public final void trackRssHome() {
        trackEvent("Home", "rss_home", null, null);
    }

    public final void trackPublicationOpened(Activity activity) {
        trackEvent("Home", "publication_opened", null, null);
    }

    public final void trackSearchResults(int count, boolean allSections) {
        // allSections picks the event id: 12 results across all sections give trackEvent("Search",
        // "all", null, "12").
        trackEvent("Search", allSections ? "all" : "articles", null, String.valueOf(count));
    }

    /** A search run from a history entry or a suggestion (how), started from source. */
    public final void trackSearch(analytics.SearchSources source, String how, String text) {
        // Here how becomes the event id and the source enum's name the third argument, unlike
        // trackPaywall, where the source is the fourth; source must be non-null.
        trackEvent("Search", how, source.name(), text);
    }
}
