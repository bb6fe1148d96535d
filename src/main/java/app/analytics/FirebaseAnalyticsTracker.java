/*
 * Reports user navigation and actions to Firebase Analytics by implementing the Navigator
 * callbacks as event logging; none of the methods shown here move between screens. Screen-style
 * callbacks go through trackScreen, which logs a "screen_view" event with screen_name and
 * screen_class. Other callbacks log a named event with a Bundle built from their arguments, and
 * some callbacks do nothing. The constructor subscribes this tracker to two EventBus event types
 * and then sets the Firebase user id. Every Firebase call is guarded by a null check on
 * firebaseAnalytics, so a tracker built without an analytics instance sends nothing to Firebase,
 * although openPublicationFilter still writes to Logger.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.article2.Article;
import app.article2.Issue;
import app.article2.Page;
import app.article2.RichText;
import app.bus.EventBus;
import config.AppConfiguration;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;
import app.library.LibraryItem;
import logging.Logger;
import app.model.newspaper.Publication;
import app.navigation.Navigator;
import app.util.ChannelListUtils;

import java.util.HashSet;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * Final Navigator implementation whose methods either record an analytics event or do nothing, so
 * passing it as a Navigator never triggers real navigation.
 */
public final class FirebaseAnalyticsTracker implements Navigator {
    /**
     * May be null; each method reads it into a local and checks it before logging, so null turns
     * every Firebase call into a no-op.
     */
    public final FirebaseAnalytics firebaseAnalytics;
    /**
     * Read only by initUserId, which checks its analytics.customUserIdEnabled flag.
     */
    public final AppConfiguration settings;

    /**
     * The subscriptions are made before initUserId runs, so the dispatchers already hold this
     * instance while the user id is still unset.
     */
    public FirebaseAnalyticsTracker(FirebaseAnalytics analytics, AppConfiguration settings) {
        this.firebaseAnalytics = analytics;
        this.settings = settings;
        // Both dispatchers receive this tracker and the value 4; what they do with them is defined
        // in their own classes.
        EventBus.INSTANCE.listen(ServiceEventX.class).subscribe(new CallbackDispatcher(this, 4));
        EventBus.INSTANCE.listen(FeedRefreshedEvent.class).subscribe(new CallbackDispatcher2(this, 4));
        // Runs once per construction; calling initUserId again later re-reads the user GUID and
        // overwrites the stored id.
        initUserId();
    }

    /**
     * Copies the current user's GUID into the Firebase user id and, when enabled, into the
     * "uid_custom" user property. Passing null to setUserId or setUserProperty clears the value in
     * Firebase, so a missing Service clears both instead of leaving an old id in place.
     */
    public final void initUserId() {
        // The Service may be null, in which case userGuid is null.
        Service service = android.support.v4.media.session.d_2.d();
        String userGuid = service != null ? service.getUserGuid() : null;
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            analytics.setUserId(userGuid);
        }
        // The flag controls only the custom property; setUserId above runs whether or not the flag
        // is set.
        if (this.settings.analytics.customUserIdEnabled) {
            FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
            if (firebaseAnalytics2 != null) {
                firebaseAnalytics2.setUserProperty("uid_custom", userGuid);
            }
        }
    }

    @Override
    public final void closeScreen() {
        // Records the screen "screen_auth_sign_up" with a null screen_class, which
        // Bundle.putString stores as a null value.
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public final void goBack() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            // Passing null params logs the event without any custom parameters.
            analytics.logEvent("PR_Signin_Form", null);
        }
    }

    @Override
    public final void dismissDialog() {
    }

    @Override
    public final void openIssueDetails(Activity activity, Publication newspaper) {
        // getEffectiveCid runs before trackScreen checks analytics, so a null newspaper throws
        // even when firebaseAnalytics is null; for example, an effective cid of "abc" gives the
        // screen name "Order abc".
        trackScreen("Order " + newspaper.getEffectiveCid(), "PR_Issue_Order");
    }

    @Override
    public final void openIssueLink(Activity activity, LibraryItem newspaper) {
        // Both newspaper and its getIssue() result must be non-null; the slug is used unchanged as
        // the screen name.
        String slug = newspaper.getIssue().getSlug();
        trackScreen(slug, "PR_Replica");
    }

    /**
     * Shared helper for screen events: it uses Firebase's standard "screen_view" event name and
     * its screen_name and screen_class keys. screenClass may be null, and callers pass null for
     * the plain "screen_..." names.
     */
    public final void trackScreen(String screenName, String screenClass) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            params.putString("screen_class", screenClass);
            analytics.logEvent("screen_view", params);
        }
    }

    @Override
    public final void showOnboarding() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            // An empty Bundle here has the same effect as the null params used elsewhere: no
            // custom parameters are sent.
            analytics.logEvent("PR_SourceAndFeed", new Bundle());
        }
    }

    @Override
    public final void openPreferences() {
    }

    @Override
    public final void openHome() {
    }

    @Override
    public final void openTabFromSource(Activity activity, String contextSource, Navigator.HomeSection contextName) {
        // contextName must be non-null because getValue is called on it; for example, a source of
        // "sports" and a section value of "Home" give "Search Results for sports (Home)".
        trackScreen("Search Results for " + contextSource + " (" + contextName.getValue() + ')', "PR_Search");
    }

    @Override
    public final void openDownloads(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public final void openIssueViewer(Activity context, Publication publication) {
        // Uses the same effective cid as openIssueDetails, but with the "Listen to " prefix and
        // the PR_Listen class.
        trackScreen("Listen to " + publication.getEffectiveCid(), "PR_Listen");
    }

    @Override
    public final void openCollection(Activity activity, Collection collection) {
        // collection.name is concatenated directly, so a null name produces "Bookmarks - null"
        // rather than an exception.
        trackScreen("Bookmarks - " + collection.name, "PR_Bookmarks");
    }

    @Override
    public final void openProfile(Activity activity) {
        trackScreen("screen_free_trial", null);
    }

    @Override
    public final void openPremiumPage(Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public final void openAccount(Activity activity, String type) {
        // The type string becomes the screen name unchanged, and all such screens share the
        // PR_Catalog class.
        trackScreen(type, "PR_Catalog");
    }

    @Override
    public final void openSubscriptionPage(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    @Override
    public final void openSearch() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("PR_All_Payment_Options", null);
        }
    }

    @Override
    public final void openSettings(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public final void openSplash(Activity activity) {
        trackScreen("screen_splash", null);
    }

    @Override
    public final void openFeedback() {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public final void openCampaign(Activity context, String term) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // term is stored as given; a null term produces a null "term" parameter rather than
            // leaving it out.
            params.putString("term", term);
            analytics.logEvent("PR_Search_Activated", params);
        }
    }

    @Override
    public final void openSubscriptionOptions() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("PR_Signup_Form", null);
        }
    }

    @Override
    public final void openExternalLink(Activity context, String linkType, String term) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // The link type and the term go under the "type" and "name" keys of the dropdown
            // event.
            params.putString("type", linkType);
            params.putString("name", term);
            analytics.logEvent("PR_Search_Dropdown_Clicked", params);
        }
    }

    @Override
    public final void openMenu() {
    }

    @Override
    public final void openArticle(LibraryItem item) {
    }

    @Override
    public final void openArticleComments(Article article) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            // The slug is sent as "title" and the action is fixed to "added"; this method has no
            // path that reports a removal.
            params.putString("title", article.getSlug());
            params.putString("action", "added");
            firebaseAnalytics.logEvent("PR_Bookmark_Changed", params);
        }
    }

    @Override
    public final void openArticleInIssue(Activity context, LibraryItem newspaper) {
        String slug = newspaper.getIssue().getSlug();
        trackScreen(slug, "PR_Issue_Flow");
    }

    @Override
    public final void openArticleDetails(LibraryItem item) {
    }

    @Override
    public final void openArticleReader(Activity context, Article article) {
        String slug = article.getSlug();
        trackScreen(slug, "PR_Article_Text");
    }

    @Override
    public final void openArticleLink(Activity context, Article article) {
        trackScreen("Comments list for " + article.getSlug(), "PR_Comments");
    }

    @Override
    public final void openCategory(String name) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // The name argument fills the "method" parameter of the standard "sign_up" event.
            params.putString("method", name);
            analytics.logEvent("sign_up", params);
        }
    }

    @Override
    public final void openSearchResults(String copy) {
    }

    @Override
    public final void openLogin(Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public final void openSection(String section) {
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public final void openWelcome(Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }

    @Override
    public final void selectTab(int index) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // The tab index is sent as an int under the "age" key.
            params.putInt("age", index);
            analytics.logEvent("PR_Issue_Date_Changed", params);
        }
    }

    @Override
    public final void openTopic(LibraryItem item) {
    }

    @Override
    public final void refreshFeed() {
    }

    @Override
    public final void showPurchaseOutcome(boolean success, String purchaseType, String productName, Navigator.DownloadTrigger flowType) {
    }

    @Override
    public final void openReader(String origin, String action, Navigator.DownloadTrigger flowType) {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void openIssue(Publication newspaper) {
        // Pairs with removeIssue below: both send the effective cid as "title" and differ only in
        // the event name.
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("title", newspaper.getEffectiveCid());
            analytics.logEvent("PR_Favorite_Added", params);
        }
    }

    @Override
    public final void removeIssue(Publication newspaper) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("title", newspaper.getEffectiveCid());
            analytics.logEvent("PR_Favorite_Removed", params);
        }
    }

    @Override
    public final void reloadContent() {
    }

    @Override
    public final void setIssueDownloaded(Publication newspaper, boolean downloaded) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // Maps the flag to "added" or "removed" so the parameter is always a string; the key
            // order in the Bundle does not matter.
            params.putString("action", downloaded ? "added" : "removed");
            params.putString("title", newspaper.getEffectiveCid());
            analytics.logEvent("PR_AutoDownload_Switched", params);
        }
    }

    @Override
    public final void openUrl(String url) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // The url string is sent unchanged as the "selection" parameter.
            params.putString("selection", url);
            analytics.logEvent("PR_Main_Menu", params);
        }
    }

    @Override
    public final void setFeatureEnabled(String conter, boolean isEnabled) {
    }

    @Override
    public final void setNotificationsEnabled(boolean isEnabled) {
    }

    @Override
    public final void shareLink(String from, String to) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("from", from);
            params.putString("to", to);
            analytics.logEvent("PR_Translate", params);
        }
    }

    @Override
    public final void setOfflineMode(boolean first) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // Stored with putBoolean, so the parameter reaches Firebase as a boolean and not as a
            // string.
            params.putBoolean("result", first);
            analytics.logEvent("PR_Account_Delete", params);
        }
    }

    @Override
    public final void openCouponCode(String orderNumber, String couponCode) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("content_id", orderNumber);
            params.putString("content_name", couponCode);
            analytics.logEvent("PR_Payment_Restore", params);
        }
    }

    @Override
    public final void openNotifications() {
    }

    @Override
    public final void startService(String method, Service service) {
        // Only method is logged under the standard "login" event; the service argument is not
        // read.
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("method", method);
            analytics.logEvent("login", params);
        }
    }

    /**
     * Builds an "add_to_cart" event from the purchase data. data and data.itemCategory must be
     * non-null, but publication may be null. In that case content_id, content_name and
     * content_category are each sent as "" rather than being left out or set to null.
     */
    @Override
    public final void logPurchase(Navigator.PurchaseItem data, Publication publication) {
        String cid;
        String typeValue = null;
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            String analyticsPublicationName;
            Bundle params = new Bundle();
            params.putString("item_id", data.itemId);
            params.putString("item_name", data.itemName);
            params.putString("item_category", data.itemCategory.getValue());
            params.putDouble("price", data.price);
            params.putString("currency", data.currency);
            params.putInt("quantity", data.quantity);
            // FirebaseAnalytics.Param.VALUE is Firebase's standard "value" key, which Firebase
            // reads together with "currency".
            params.putDouble(FirebaseAnalytics.Param.VALUE, data.value);
            // The assignment inside the condition folds two cases into one: a null publication and
            // a publication with a null cid both yield "".
            if (publication == null || (cid = publication.cid) == null) {
                cid = "";
            }
            params.putString("content_id", cid);
            if (publication != null) {
                analyticsPublicationName = publication.getEffectiveCid();
            } else {
                analyticsPublicationName = null;
            }
            // For example, a null publication gives content_name "", and a publication whose
            // effective cid is "abc" gives "abc".
            params.putString("content_name", analyticsPublicationName == null ? "" : analyticsPublicationName);

            // typeValue starts as null and stays null when publication or its publicationType is
            // missing, which the line below turns into "".
            if (publication != null) {
                Publication.PublicationType pubType = publication.publicationType;
                if (pubType != null) {
                    typeValue = pubType.getAnalyticsName();
                }
            }
            params.putString("content_category", typeValue != null ? typeValue : "");
            firebaseAnalytics.logEvent("add_to_cart", params);
        }
    }

    @Override
    public final void setPermissionState(Navigator.PermissionStatus action) {
    }

    @Override
    public final void showAccountScreen(Activity activity) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public final void trackEvent(String category, String action, String label, String value) {
    }

    @Override
    public final void trackFunnel(Navigator.ProductFeature card, Navigator.DialogAction action, Navigator.NavigationTab context) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // card, action and context must all be non-null because getValue is called on each
            // before anything is logged.
            params.putString("card", card.getValue());
            params.putString("action", action.getValue());
            params.putString("context", context.getValue());
            analytics.logEvent("PR_Banner", params);
        }
    }

    @Override
    public final void trackRevenue(double value, String currency) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            params.putString("currency", currency);
            // Uses Firebase's standard "purchase" event with the value and currency keys, but
            // without the item details that logPurchase sends.
            analytics.logEvent("purchase", params);
        }
    }

    @Override
    public final void trackShare(Navigator.ShareContentType content, String title) {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            Bundle params = new Bundle();
            // Uses the constant's declared name(), not a getValue string as the other enum-typed
            // parameters do.
            params.putString("content", content.name());
            params.putString("title", title);
            analytics.logEvent("PR_Shared", params);
        }
    }

    @Override
    public final void openPublicationFilter(String eventType, String direction, Article currentArticle, Article previousArticle, boolean isReadOnly) {
        String sectionTitle;
        String sourceName;
        // Objects.equals handles a null eventType, so null or any value other than exactly "swipe"
        // selects "BE_Stories_Navigate".
        String eventName = Objects.equals(eventType, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // The section title is chosen in this order: feed title, then collections, then
        // the bookmark names, then "Online stories". collections is assumed non-null, but
        // the bookmark names may be null.
        if (currentArticle.getFeedSectionName() != null) {
            sectionTitle = currentArticle.getFeedSectionName();
        } else {
            if (!currentArticle.collections.isEmpty()) {
                HashSet collections = currentArticle.collections;
                // The set is a HashSet, whose iteration order is not defined, so when it holds
                // several names the title picked is not predictable.
                sectionTitle = (String) ChannelListUtils.first(collections);
            } else {
                boolean hasCollectionNames = false;
                if (currentArticle.bookmarks != null && !currentArticle.bookmarks.isEmpty()) {
                    hasCollectionNames = true;
                }
                if (hasCollectionNames) {
                    HashSet collectionNames = currentArticle.bookmarks;
                    sectionTitle = (String) ChannelListUtils.first(collectionNames);
                } else {
                    sectionTitle = "Online stories";
                }
            }
        }
        // true selects "Replicate text view" and false selects "RSS feed"; the result becomes the
        // second part of the section name.
        if (isReadOnly) {
            sourceName = "Replicate text view";
        } else if (!isReadOnly) {
            sourceName = "RSS feed";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        String sectionName = android.support.v4.media.c_2.e(sectionTitle, " - ", sourceName);

        // Log the previous article.
        if (previousArticle != null) {
            // This builds the same title_date string that is built again below for the
            // previous_article parameter, so a change to one should be made to both. A null title
            // appends "null", giving for example "null_" followed by the date.
            StringBuilder sb = new StringBuilder();
            RichText title = previousArticle.getTitle(true);
            sb.append(title != null ? title.text : null);
            sb.append('_');
            sb.append(previousArticle.getDate());
            // This log is written whether or not firebaseAnalytics is null.
            Logger.INSTANCE.log(sb.toString());
        }

        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("direction", direction);
            params.putString("section_name", sectionName);
            params.putString("article_date", currentArticle.getDate());
            RichText articleTitle = currentArticle.getTitle(true);
            // getTitle(true) may return null, and in that case the parameter is stored as null.
            params.putString("article_title", articleTitle == null ? null : articleTitle.text);
            // The lead text, not a byline field, is what fills the "author" parameter.
            RichText author = currentArticle.getLead();

            params.putString("author", author != null ? author.text : null);
            Issue issue = currentArticle.issue;
            params.putString("issue_date", issue == null ? null : issue.getDateKey());
            Page page = currentArticle.endPage;
            // The number of the article's end page is converted to a string, so 12 becomes "12"; a
            // null endPage gives a null parameter.
            params.putString("page_number", page == null ? null : Integer.valueOf(page.number).toString());

            // Reference to the previous article.
            if (previousArticle != null) {
                StringBuilder sb = new StringBuilder();
                RichText title = previousArticle.getTitle(true);
                sb.append(title != null ? title.text : null);
                sb.append('_');
                sb.append(previousArticle.getDate());
                // When previousArticle is null this key is left out entirely, whereas the other
                // optional keys are present with null values.
                params.putString("previous_article", sb.toString());
            }

            Issue currentIssue = currentArticle.issue;
            // A null issue gives a null issue_title, in the same way as issue_date above.
            String issueTitle = currentIssue == null ? null : currentIssue.getTitle();
            params.putString("issue_title", issueTitle);
            // eventName was fixed at the top from eventType, so swipe and other navigation events
            // share this parameter layout.
            firebaseAnalytics.logEvent(eventName, params);
        }
    }

    @Override
    public final void openPaywall(Activity activity) {
        // Records the screen "screen_auth_sign_in" with no screen class, the same pattern used by
        // the other plain screen names.
        trackScreen("screen_auth_sign_in", null);
    }
}
