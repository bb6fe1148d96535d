/*
 * Implements Navigator as an analytics sink. Navigation, purchase and share callbacks are each
 * turned into a named event with a Bundle of parameters and passed to EventSender. EventSender
 * flattens the bundle into a string map, adds the shared user properties and hands the map to
 * comScore's Analytics.notifyHiddenEvent. Screen callbacks go through trackScreen as "screen_view"
 * events, and many callbacks are left empty. The constructor subscribes to service and
 * feed-refresh bus events and seeds the "userid" property.
 */
package app.analytics;

import kotlin.collections.CollectionsKt;
import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.g0_2;

import com.comscore.Analytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.navigation.Navigator;

import app.article2.Article;

import app.bus.EventBus;

import app.callbacks3.BusConsumer;

import app.model.newspaper.Publication;

import app.library.LibraryItem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.events.ServiceEventX;
import app.events.FeedRefreshedEvent;

public final class AnalyticsTracker implements Navigator {

    /**
     * Inner class instance, so each event it sends reads this tracker's userProperties at send
     * time.
     */
    public final EventSender sender = new EventSender();

    public final class EventSender {
        EventSender() {
        }

        /**
         * Builds a string map that starts with the event name under "name". Each bundle value is
         * converted with String.valueOf, so a null value becomes the text "null" and numbers
         * become decimal text. For example, trackScreen("screen_splash", null) sends
         * name=screen_splash, screen_name=screen_splash, screen_class=null, plus userid.
         */
        public final void logEvent(String name, @Nullable Bundle bundle) {
            Map<String, String> out = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("name", name));
            // A null bundle yields an event carrying only the name and the user properties.
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null) {
                    for (String it : keys) {
                        out.put(it, String.valueOf(bundle.get(it)));
                    }
                }
            }
            // Added after the bundle entries, so a user property overwrites any bundle key of the
            // same name.
            out.putAll(userProperties);
            Analytics.notifyHiddenEvent(out);
        }
    }

    /**
     * Insertion-ordered properties appended to every event; initUserProperties fills the "userid"
     * key.
     */
    public final LinkedHashMap<String, String> userProperties = new LinkedHashMap<>();

    public AnalyticsTracker() {
        // Each bus consumer created here is handed this tracker.
        EventBus.Companion.listen(ServiceEventX.class).subscribe(new BusConsumer(this, 6));
        EventBus.Companion.listen(FeedRefreshedEvent.class).subscribe(new com.braze.AppCallbacks(this, 1));

        // Seeds userid so that events sent after construction carry it.
        initUserProperties();
    }

    /**
     * Reads the user ID of the current service. A missing service or ID stores an empty string, so
     * after this call "userid" is always present. Calling it again overwrites the key with the
     * current value.
     */
    public final void initUserProperties() {
        Service service = android.support.v4.media.session.d_2.d();
        Map<String, String> map = userProperties;
        String userId;
        userId = service == null ? null : service.getUserId();
        if (userId == null) userId = "";
        map.put("userid", userId);
    }

    /**
     * screenClass may be null; logEvent then sends the literal text "null" for screen_class.
     */
    public final void trackScreen(String name, @Nullable String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", screenClass);
        sender.logEvent("screen_view", bundle);
    }

    @Override
    public void openArticleReader(@NotNull Activity activity, @NotNull Article article) {
        trackScreen(article.getSlug(), "PR_Article_Text");
    }

    @Override
    public void openArticleComments(@NotNull Article article) {
    }

    @Override
    public void openArticleInIssue(@NotNull Activity activity, @NotNull LibraryItem newspaper) {
        // getIssue() must be non-null here, or the slug lookup throws.
        trackScreen(newspaper.getIssue().getSlug(), "PR_Issue_Flow");
    }

    @Override
    public void openCouponCode(@Nullable String context, @Nullable String info) {
        
    }

    @Override
    public void dismissDialog() {
        
    }

    @Override
    public void logPurchase(@NotNull Navigator.PurchaseItem item, @Nullable Publication publication) {
        // Each optional publication value falls back to an empty string, so all three content keys
        // are always sent. For example, a null publication gives content_id, content_name and
        // content_category all equal to "". The double values become decimal text such as "4.99".
        Bundle bundle = new Bundle();
        String text;
        bundle.putString("item_id", item.itemId);
        bundle.putString("item_name", item.itemName);
        // itemCategory must be non-null, because getValue is called on it directly.
        bundle.putString("item_category", item.itemCategory.getValue());
        bundle.putDouble("price", item.price);
        bundle.putString("currency", item.currency);
        bundle.putInt("quantity", item.quantity);
        bundle.putDouble("value", item.value);
        text = publication == null ? null : publication.cid;
        if (text == null) text = "";
        bundle.putString("content_id", text);
        text = publication == null ? null : publication.getEffectiveCid();
        if (text == null) text = "";
        bundle.putString("content_name", text);
        // A null publication or a null publication type both lead to an empty category.
        Publication.PublicationType publicationType = publication == null ? null : publication.publicationType;
        text = publicationType == null ? null : publicationType.getAnalyticsName();
        if (text == null) text = "";
        bundle.putString("content_category", text);
        sender.logEvent("add_to_cart", bundle);
    }

    @Override
    public void showPurchaseOutcome(boolean isSuccessful , @Nullable String from, @Nullable String message, @NotNull Navigator.DownloadTrigger origin) {
        
    }

    @Override
    public void openIssueViewer(@NotNull Activity activity, @NotNull Publication cloudPublication) {
        // The screen name is built from the effective CID, for example "Listen to " followed by
        // that value.
        trackScreen("Listen to " + cloudPublication.getEffectiveCid(), "PR_Listen");
    }

    @Override
    public void openCategory(@NotNull String context) {
        Bundle bundle = new Bundle();
        bundle.putString("method", context);
        sender.logEvent("sign_up", bundle);
    }

    @Override
    public void setNotificationsEnabled(boolean isEnabled) {
        
    }

    @Override
    public void showAccountScreen(@Nullable Activity activity ) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public void openSection(@NotNull String section) {
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public void openTopic(@NotNull LibraryItem libraryItem) {

    }

    @Override
    public void openSearchResults(@NotNull String copy) {

    }

    @Override
    public void openSearch() {
        sender.logEvent("PR_All_Payment_Options", null);
    }

    @Override
    public void openDownloads(@Nullable Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public void openMenu() {
        
    }

    @Override
    public void openNotifications() {
        
    }

    @Override
    public void openAccount(@Nullable Activity activity, @NotNull String title) {
        trackScreen(title, "PR_Catalog");
    }

    @Override
    public void openSettings(@Nullable Activity activity ) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public void openCollection(@Nullable Activity activity, @NotNull Collection collection) {
        // A null collection name is concatenated as the text "null".
        trackScreen("Bookmarks - " + collection.name, "PR_Bookmarks");
    }

    @Override
    public void openLogin(@Nullable Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public void openWelcome(@Nullable Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }
    @Override
    public void trackFunnel(@NotNull Navigator.ProductFeature card, @NotNull Navigator.DialogAction action, @NotNull Navigator.NavigationTab context) {
        Bundle bundle = new Bundle();
        bundle.putString("card", card.getValue());
        bundle.putString("action", action.getValue());
        bundle.putString("context", context.getValue());
        sender.logEvent("PR_Banner", bundle);
    }

    @Override
    public void openSubscriptionOptions() {
        sender.logEvent("PR_Signup_Form", null);
    }

    @Override
    public void openCampaign(@NotNull Activity activity, @NotNull String campaign) {
        Bundle bundle = new Bundle();
        bundle.putString("term", campaign);
        sender.logEvent("PR_Search_Activated", bundle);
    }

    @Override
    public void setFeatureEnabled(@NotNull String featureId, boolean enabled) {
        
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void openHome() {
        
    }

    @Override
    public void openPreferences() {
        
    }

    @Override
    public void openPaywall(@Nullable Activity activity) {
        trackScreen("screen_auth_sign_in", null);
    }

    @Override
    public void showOnboarding() {
        
    }

    @Override
    public void startService(@NotNull String context, @NotNull Service service) {
        Bundle bundle = new Bundle();
        bundle.putString("method", context);
        sender.logEvent("login", bundle);
    }

    @Override
    public void goBack() {
        sender.logEvent("PR_Signin_Form", null);
    }

    @Override
    public void closeScreen() {
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public void refreshFeed() {

    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void setPermissionState(@NotNull Navigator.PermissionStatus action) {

    }

    @Override
    public void openFeedback() {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public void selectTab(int tabPosition) {
        Bundle bundle = new Bundle();
        // The tab position is stored under the key "age" and sent as decimal text.
        bundle.putInt("age", tabPosition);
        sender.logEvent("PR_Issue_Date_Changed", bundle);
    }

    @Override
    public void openUrl(@NotNull String position) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", position);
        sender.logEvent("PR_Main_Menu", bundle);
    }

    @Override
    public void openPublicationFilter(String content, String from, Article article, Article article2, boolean textContentAvailable) {
        String event;
        String sectionName;
        String feedTitle;
        // Only the exact lowercase "swipe" selects the swipe event; null or any other value logs
        // the navigate event.
        boolean swipe = "swipe".equals(content);
        event = swipe ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // The article must be non-null, and its collections list must be non-null too, because
        // isEmpty is called on it without a check; bookmarks, by contrast, are null-checked.
        feedTitle = article.getFeedSectionName();
        // Section name falls back from the feed title to the first collection, then to a fixed label
        if (feedTitle != null) {
            sectionName = feedTitle;
        } else if (!article.collections.isEmpty()) {
            // The first collection element is cast to String, so it must be one.
            sectionName = (String) CollectionsKt.first(article.collections);
        } else if (article.bookmarks != null && !article.bookmarks.isEmpty()) {
            sectionName = (String) CollectionsKt.first(article.bookmarks);
        } else {
            sectionName = "Online stories";
        }
        // For example, a feed title "World" with text content gives "World - Replicate text view",
        // while no title, collections or bookmarks and no text gives "Online stories - RSS feed".
        StringBuilder sb = new StringBuilder(sectionName);
        sb.append(" - ");
        sb.append(textContentAvailable ? "Replicate text view" : "RSS feed");
        sectionName = sb.toString();
        Bundle bundle = new Bundle();
        bundle.putString("direction", from);
        // The key contains a space, and the value carries the suffix added above.
        bundle.putString("section name", sectionName);
        sender.logEvent(event, bundle);
    }

    @Override
    public void shareLink(@NotNull String url, @NotNull String title) {
        
    }

    @Override
    public void setOfflineMode(boolean isOfflineMode) {
        
    }

    @Override
    public void openTabFromSource(@Nullable Activity context, String query, @NotNull Navigator.HomeSection section) {
        // A null query is concatenated as "null". For example, query "tea" with a section value
        // "All" gives "Search Results for tea (All)".
        trackScreen("Search Results for " + query + " (" + section.getValue() + ")", "PR_Search");
    }

    @Override
    public void trackShare(@NotNull Navigator.ShareContentType action, @NotNull String context) {
        Bundle bundle = new Bundle();
        // Sends the enum constant's name rather than a getValue string, unlike the other enum
        // parameters.
        bundle.putString("content", action.name());
        bundle.putString("title", context);
        sender.logEvent("PR_Shared", bundle);
    }

    @Override
    public void trackRevenue(double amount, @NotNull String currencyCode) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", amount);
        bundle.putString("currency", currencyCode);
        sender.logEvent("purchase", bundle);
    }

    @Override
    public void openIssueDetails(@Nullable Activity context, @NotNull Publication publication) {
        trackScreen("Order " + publication.getEffectiveCid(), "PR_Issue_Order");
    }

    @Override
    public void openArticle(LibraryItem libraryItem) {
        
    }

    @Override
    public void openReader(String sessionId, String articleId, Navigator.DownloadTrigger flowType) {
        
    }

    @Override
    public void openIssue(@NotNull Publication publication) {
        Bundle bundle = new Bundle();
        // The favourite events identify the publication by its effective CID under "title".
        bundle.putString("title", publication.getEffectiveCid());
        sender.logEvent("PR_Favorite_Added", bundle);
    }

    @Override
    public void openSubscriptionPage(@Nullable Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    @Override
    public void removeIssue(@NotNull Publication publication) {
        Bundle bundle = new Bundle();
        bundle.putString("title", publication.getEffectiveCid());
        sender.logEvent("PR_Favorite_Removed", bundle);
    }

    @Override
    public void trackEvent(String category, String eventId, @Nullable String s, @Nullable String source) {
        
    }

    @Override
    public void setIssueDownloaded(@NotNull Publication publication, boolean isAdded) {
        Bundle bundle = new Bundle();
        // The boolean is sent as the word "added" or "removed" instead of true/false.
        bundle.putString("action", isAdded ? "added" : "removed");
        bundle.putString("title", publication.getEffectiveCid());
        sender.logEvent("PR_AutoDownload_Switched", bundle);
    }

    @Override
    public void openProfile(@Nullable Activity activity) {
        trackScreen("screen_free_trial", null);
    }

    @Override
    public void openArticleDetails(LibraryItem libraryItem) {
        
    }

    @Override
    public void openPremiumPage(@Nullable Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public void openArticleLink(@NotNull Activity activity, @NotNull Article article2) {
        trackScreen("Comments list for " + article2.getSlug(), "PR_Comments");
    }

    @Override
    public void openExternalLink(@NotNull Activity context, String externalType, @NotNull String urlNote) {
        Bundle bundle = new Bundle();
        bundle.putString("type", externalType);
        // The link note is sent under "term", the same key openCampaign uses.
        bundle.putString("term", urlNote);
        sender.logEvent("PR_Search_Dropdown_Clicked", bundle);
    }

    @Override
    public void openSplash(@Nullable Activity activity) {
        trackScreen("screen_splash", null);
    }

    @Override
    public void openIssueLink(@Nullable Activity activity, @NotNull LibraryItem libraryItem) {
        // getIssue() must be non-null; its slug is sent as the screen name with the class
        // PR_Replica.
        trackScreen(libraryItem.getIssue().getSlug(), "PR_Replica");
    }
}
