/*
 * Records analytics events into a named EventStore table for the Navigator callbacks it tracks.
 * Each tracked callback builds a Bundle and passes it to the inner EventLogger, either directly or
 * through trackScreen, which sends a screen_view event with screen_name and screen_class.
 * EventLogger turns the bundle's values into strings, merges in defaultParams, adds the event
 * name, then records into the store and flushes it. defaultParams is filled once in the
 * constructor, before the EventBus subscriptions for ServiceEventX and FeedRefreshedEvent are
 * made. Many callbacks are empty and record nothing.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import app.dispatch.CallbackDispatcher;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.article2.Article;
import androidx.core.os.BundleKt;
import app.bus.EventBus;
import app.util.ChannelListUtils;
import app.collections.CollectionUtils;
import app.collections.MapUtils;
import app.dispatch.CallbackDispatcher2;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;
import app.library.LibraryItem;
import app.logging.EventStore;
import app.mapping.ErrorMapper;
import app.model.newspaper.Publication;
import app.navigation.Navigator;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class EventStoreTracker implements Navigator {
    public final Context context;
    /**
     * Table name passed to EventStore.record for every event; EventLogger reads it through the
     * outer instance on each call.
     */
    public final String tableName;
    /**
     * Single logger shared by all callbacks; it is an inner class, so it reads tableName and
     * defaultParams from this tracker.
     */
    public final EventLogger sender;
    /**
     * Raw map merged into every event, holding the keys auth0 and app_name after addDefaultParams
     * runs.
     */
    public final LinkedHashMap defaultParams;

    public EventStoreTracker(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
        sender = new EventLogger();
        defaultParams = new LinkedHashMap();
        // Runs after context is assigned because it reads the app label from it; the values it
        // reads here stay in defaultParams unless addDefaultParams is called again.
        addDefaultParams();

        // Both dispatchers are given this instance, so bus events can reach this tracker from the
        // moment construction finishes.
        EventBus.instance.listen(ServiceEventX.class).subscribe(new CallbackDispatcher2(this, 5));
        EventBus.instance.listen(FeedRefreshedEvent.class).subscribe(new CallbackDispatcher(this, 3));
    }

    /**
     * All four arguments are ignored and nothing is logged.
     */
    @Override
    public void trackEvent(String category, String action, String label,
                           String value) {
    }

    @Override
    public void openSplash(Activity activity) {
        // A null screen_class is still put into the bundle; EventLogger converts it with
        // String.valueOf, so it is stored as the text "null".
        trackScreen("screen_splash", null);
    }

    @Override
    public void startService(String serviceType, Service service) {
        // Logs login with serviceType as method; the service argument is not read.
        sender.logEvent("login", BundleKt.bundleOf(new Pair<>("method", serviceType)));
    }

    @Override
    public void openTabFromSource(Activity act, String contentName, HomeSection source) {
        // source must be non-null. Example: contentName "cats" and a source whose getValue()
        // returns "home" give the screen name "Search Results for cats (home)".
        trackScreen("Search Results for " + contentName + " (" + source.getValue() + ")", "PR_Search");
    }

    @Override
    public void reloadContent() {
    }

    @Override
    public void openLogin(Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public void showAccountScreen(Activity activity) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public void openWelcome(Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void closeScreen() {
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public void openPaywall(Activity activity) {
        trackScreen("screen_auth_sign_in", null);
    }

    @Override
    public void openSubscriptionPage(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    @Override
    public void openSettings(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public void openSection(String section) {
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public void openFeedback() {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public void openHome() {
    }

    @Override
    public void openSearch() {
        // Null params are allowed; EventLogger then stores only the default params plus the name.
        sender.logEvent("PR_All_Payment_Options", null);
    }

    @Override
    public void openCollection(Activity activity, Collection collection) {
        // collection must be non-null; its name is appended after the "Bookmarks - " prefix to
        // form the screen name.
        trackScreen(android.support.v4.media.b_2.a("Bookmarks - ").append(collection.name).toString(), "PR_Bookmarks");
    }

    @Override
    public void openArticle(LibraryItem libraryItem) {

    }

    @Override
    public void openCategory(String category) {
        // The category string is logged as the sign-up method.
        sender.logEvent("sign_up", BundleKt.bundleOf(new Pair<>("method", category)));
    }

    @Override
    public void openTopic(LibraryItem libraryItem) {

    }

    @Override
    public void openAccount(Activity activity, String title) {
        trackScreen(title, "PR_Catalog");
    }

    @Override
    public void openIssue(Publication issue) {
        // title carries getEffectiveCid(), not the raw cid field; issue must be non-null.
        sender.logEvent("PR_Favorite_Added",
                BundleKt.bundleOf(new Pair<>("title", issue.getEffectiveCid())));
    }

    @Override
    public void openIssueViewer(Activity context, Publication newspaper) {
        trackScreen("Listen to " + newspaper.getEffectiveCid(), "PR_Listen");
    }

    @Override
    public void openPremiumPage(Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public void openIssueDetails(Activity activity, Publication newspaper) {
        trackScreen("Order " + newspaper.getEffectiveCid(), "PR_Issue_Order");
    }

    @Override
    public void openSearchResults(String query) {
    }

    @Override
    public void openIssueLink(Activity activity, LibraryItem libraryItem) {
        String slug = libraryItem.getIssue().getSlug();
        BundleKt.bundleOf(new Pair<>("date", libraryItem.getIssue().getDate().getTime()));
        // Logs screen_view directly with the issue slug as screen_name and "PR_Replica" as
        // screen_class, the same pair trackScreen would build; getIssue() must not return null.
        sender.logEvent("screen_view", BundleKt.bundleOf(new Pair<>("screen_name", slug), new Pair<>("screen_class",
                "PR_Replica")));
    }

    @Override
    public void openArticleLink(Activity context, Article article) {
        // article must be non-null; its slug follows the "Comments list for " prefix.
        trackScreen("Comments list for " + article.getSlug(), "PR_Comments");
    }

    @Override
    public void openArticleReader(Activity context, Article article) {
        String slug = article.getSlug();
        trackScreen(slug, "PR_Article_Text");
    }

    @Override
    public void openArticleComments(Article article) {
    }

    @Override
    public void openExternalLink(Activity context, String query, String referrer) {
        // query is stored under type and referrer under name.
        sender.logEvent("PR_Search_Dropdown_Clicked", BundleKt.bundleOf(new Pair<>("type", query), new Pair<>("name", referrer)));
    }

    @Override
    public void showOnboarding() {

    }

    @Override
    public void openArticleInIssue(Activity context, LibraryItem libraryItem) {
        String slug = libraryItem.getIssue().getSlug();
        // Uses the issue slug as the screen name, so libraryItem and its issue must be non-null.
        trackScreen(slug, "PR_Issue_Flow");
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void shareLink(String source, String to) {
    }

    @Override
    public void selectTab(int tabIndex) {
        // The int goes in under age; EventLogger later turns it into its decimal text, so 3
        // becomes "3".
        sender.logEvent("PR_Issue_Date_Changed", BundleKt.bundleOf(new Pair<>("age", tabIndex)));
    }

    @Override
    public void openNotifications() {
    }

    @Override
    public void openDownloads(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public void openPreferences() {
        // no-op
    }

    @Override
    public void openSubscriptionOptions() {
        sender.logEvent("PR_Signup_Form", null);
    }

    @Override
    public void openArticleDetails(LibraryItem libraryItem) {

    }

    @Override
    public void openReader(String itemLink, String collectionName, DownloadTrigger trigger) {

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
        // action is "added" when isSelected is true and "removed" otherwise; title is the
        // publication's effective cid.
        sender.logEvent("PR_AutoDownload_Switched",
                BundleKt.bundleOf(new Pair<>("action", isSelected ? "added" : "removed"),
                        new Pair<>("title", publication.getEffectiveCid())));
    }

    @Override
    public void removeIssue(Publication publication) {
        sender.logEvent("PR_Favorite_Removed",
                BundleKt.bundleOf(new Pair<>("title", publication.getEffectiveCid())));
    }

    @Override
    public void goBack() {
        sender.logEvent("PR_Signin_Form", null);
    }

    @Override
    public void openUrl(String link) {
        // The link passed in is stored as the menu selection.
        sender.logEvent("PR_Main_Menu", BundleKt.bundleOf(new Pair<>("selection", link)));
    }

    @Override
    public void openCampaign(Activity activity, String url) {
        // The url argument is stored under term.
        sender.logEvent("PR_Search_Activated", BundleKt.bundleOf(new Pair<>("term", url)));
    }

    @Override
    public void setPermissionState(PermissionStatus permissionStatus) {
    }

    @Override
    public void openCouponCode(String couponCode, String paywallType) {

    }

    /**
     * publication may be null, but item and item.itemCategory must not be; all ten values become
     * strings later in EventLogger.
     */
    @Override
    public void logPurchase(PurchaseItem item, Publication publication) {
        String contentCategory;
        EventLogger eventLogger = sender;
        String eventName = "add_to_cart";
        Pair[] pairs = new Pair[10];
        pairs[0] = new Pair<>("item_id", item.itemId);
        pairs[1] = new Pair<>("item_name", item.itemName);
        pairs[2] = new Pair<>("item_category", item.itemCategory.getValue());
        pairs[3] = new Pair<>("price", item.price);
        pairs[4] = new Pair<>("currency", item.currency);
        pairs[5] = new Pair<>("quantity", item.quantity);
        pairs[6] = new Pair<>("value", item.value);
        // A null publication or a null cid gives an empty content_id rather than the text "null".
        String contentId = publication != null ? publication.cid : null;
        if (contentId == null) {
            contentId = "";
        }
        pairs[7] = new Pair<>("content_id", contentId);
        String contentName = publication != null ? publication.getEffectiveCid() : null;
        if (contentName == null) {
            contentName = "";
        }
        pairs[8] = new Pair<>("content_name", contentName);
        // contentCategory is assigned inside the condition only when publicationType is non-null;
        // a null analytics name also falls back to "".
        if (publication == null || publication.publicationType == null
                || (contentCategory = publication.publicationType.getAnalyticsName()) == null) {
            contentCategory = "";
        }
        pairs[9] = new Pair<>("content_category", contentCategory);
        // bundleOf receives the whole ten-pair array as its varargs.
        Bundle params = BundleKt.bundleOf(pairs);

        eventLogger.logEvent(eventName, params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showPurchaseOutcome(boolean hasPurchased, String issueTitle, String issueName, DownloadTrigger subscriptionStatus) {
    }

    @Override
    public void refreshFeed() {

    }

    @Override
    public void openPublicationFilter(String filter, String direction, Article article, Article next, boolean replica) {
        // Only the exact string "swipe" picks BE_Stories_Swipe; any other filter, null included,
        // gives BE_Stories_Navigate.
        String name = "swipe".equals(filter) ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // The section is chosen in this order: feed title, then the first entry of collections,
        // then the first bookmark name, then "Online stories". article.collections
        // must be non-null.
        String sectionName = (article.getFeedSectionName() != null)
                ? article.getFeedSectionName()
                : !article.collections.isEmpty()
                ? (String) ChannelListUtils.first(article.collections)
                : article.bookmarks != null && !article.bookmarks.isEmpty()
                ? (String) ChannelListUtils.first(article.bookmarks)
                : "Online stories";

        String sectionPlus;
        // replica true gives "Replicate text view", false gives "RSS feed".
        if (replica) {
            sectionPlus = "Replicate text view";
        } else if (!replica) {
            sectionPlus = "RSS feed";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // The chosen section name and the view kind are combined with " - " between them.
        String sectionFull = android.support.v4.media.c_2.e(sectionName, " - ", sectionPlus);

        // The key "section name" contains a space and is stored as written; article and next
        // beyond the section lookup are not used.
        sender.logEvent(name, BundleKt.bundleOf(new Pair<>("direction", direction),
                new Pair<>("section name", sectionFull)));
    }

    @Override
    public void trackShare(ShareContentType type, String itemId) {
        // type.name() gives the enum constant's name; itemId is stored under title.
        sender.logEvent("PR_Shared", BundleKt.bundleOf(new Pair<>("content", type.name()),
                new Pair<>("title", itemId)));
    }

    @Override
    public void openProfile(Activity context) {
        trackScreen("screen_free_trial", null);
    }

    @Override
    public void trackFunnel(ProductFeature card, DialogAction action,
                            NavigationTab context) {
        // card, action and context must all be non-null, since getValue() is called on each.
        sender.logEvent("PR_Banner", BundleKt.bundleOf(new Pair<>("card", card.getValue()),
                new Pair<>("action", action.getValue()), new Pair<>("context", context.getValue())));
    }

    @Override
    public void trackRevenue(double value, String currency) {
        // value is boxed as a Double, so EventLogger stores 4.99 as "4.99" and 5 as "5.0".
        sender.logEvent("purchase", BundleKt.bundleOf(new Pair<>("value", value),
                new Pair<>("currency", currency)));
    }

    /**
     * Shared by most screen callbacks; s may be null and is then stored as "null".
     */
    public void trackScreen(String slug, String s) {
        sender.logEvent("screen_view", BundleKt.bundleOf(new Pair<>("screen_name", slug),
                new Pair<>("screen_class", s)));
    }

    /**
     * Safe to call again, since put replaces the two keys; a missing service or a null service
     * name gives an empty auth0.
     */
    public void addDefaultParams() {
        Service currentService = android.support.v4.media.session.d_2.d();
        String serviceName;
        if (currentService == null || (serviceName = currentService.getName()) == null) {
            serviceName = "";
        }
        defaultParams.put("auth0", serviceName);
        // app_name is the string resource R.string.app_label read through context.
        String string = context.getString(R.string.app_label);
        defaultParams.put("app_name", string);
    }

    /**
     * Non-static inner class, so it must be created through an EventStoreTracker instance.
     */
    public final class EventLogger {
        // Flattens the bundle into string values, adds the default params and the event name, then stores it.
        public final void logEvent(String name, Bundle params) {
            Iterable keySet;
            Map map;
            // A null bundle, or one without a key set, leads to an empty map in the else branch.
            if (params != null && (keySet = params.keySet()) != null) {
                int capacity = ErrorMapper.mapCapacity(CollectionUtils.sizeOf(keySet));
                // Whatever mapCapacity returns for the key count, the map starts with at least 16
                // slots.
                int size = capacity < 16 ? 16 : capacity;
                map = new LinkedHashMap(size);
                for (Object element : keySet) {
                    // Every value becomes String.valueOf, so null becomes "null" and numbers their
                    // text form.
                    map.put(element, String.valueOf(params.get((String) element)));
                }
            } else {
                map = new LinkedHashMap();
            }

            EventStore store = EventStore.getInstance();
            String tableName = EventStoreTracker.this.tableName;
            // A key present in both the event params and defaultParams is resolved by
            // MapUtils.merge.
            Map combinedParams = MapUtils.merge(map, EventStoreTracker.this.defaultParams);
            Pair param = new Pair<>("name", name);
            Map prepareParams;

            // The name entry goes in last, so it replaces any bundle param also called name.
            if (combinedParams.isEmpty()) {
                prepareParams = ErrorMapper.mapOf(param);
            } else {
                prepareParams = new LinkedHashMap(combinedParams);
                prepareParams.put("name", name);
            }

            store.record(tableName, prepareParams);
            // Each logEvent ends with a flush call, one per recorded event.
            EventStore.getInstance().flush();
        }
    }
}
