/*
 * Defines the single event interface shared by the app's navigation code and its analytics
 * trackers, plus the value types its calls carry. Every event method has a default body, so an
 * implementation handles only the calls it overrides and ignores the rest; trackLogin is the one
 * default that does something, delegating to startService. The nested enums give each constant a
 * fixed text through getValue, and PurchaseItem is an immutable value whose equals and hashCode
 * cover all its fields.
 */
package app.navigation;

import android.app.Activity;

import androidx.fragment.app.g0_2;

import app.article2.Article;
import app.library.LibraryItem;
import app.model.newspaper.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Objects;

/**
 * Receives the app's navigation and user events. Each analytics tracker overrides the calls it
 * turns into events; the others send nothing.
 */
public interface Navigator {

    /**
     * Because the defaults are empty, a new event method needs a default body here and a
     * forwarding override in AnalyticsManager; without that override, calls on the manager land in
     * the empty default and reach no tracker.
     */
    default void openArticleReader(Activity activity, Article article) {
    }

    default void openArticleComments(Article article) {
    }

    default void openArticleInIssue(Activity activity, LibraryItem newspaper) {
    }

    default void openCouponCode(String context, String info) {
    }

    default void dismissDialog() {
    }

    default void logPurchase(PurchaseItem item, Publication publication) {
    }

    default void showPurchaseOutcome(boolean isSuccessful, String from, String message, DownloadTrigger origin) {
    }

    default void openIssueViewer(Activity activity, Publication cloudPublication) {
    }

    default void openCategory(String context) {
    }

    default void setNotificationsEnabled(boolean isEnabled) {
    }

    default void showAccountScreen(Activity activity) {
    }

    default void openSection(String section) {
    }

    default void openTopic(LibraryItem libraryItem) {
    }

    default void openSearchResults(String copy) {
    }

    default void openSearch() {
    }

    default void openDownloads(Activity activity) {
    }

    default void openMenu() {
    }

    default void openNotifications() {
    }

    default void openAccount(Activity activity, String title) {
    }

    default void openSettings(Activity activity) {
    }

    default void openCollection(Activity activity, Collection collection) {
    }

    default void onCollectionsShown(Activity activity) {
    }

    default void openLogin(Activity activity) {
    }

    default void openWelcome(Activity activity) {
    }

    default void trackFunnel(ProductFeature card, DialogAction action, NavigationTab context) {
    }

    default void openSubscriptionOptions() {
    }

    default void openCampaign(Activity activity, String campaign) {
    }

    default void setFeatureEnabled(String featureId, boolean enabled) {
    }

    default void showLoading() {
    }

    default void openHome() {
    }

    default void openPreferences() {
    }

    default void openPaywall(Activity activity) {
    }

    default void showOnboarding() {
    }

    default void startService(String context, Service service) {
    }

    /** A login with the given method: the same event as startService. */
    default void trackLogin(String method, Service service) {
        // AnalyticsManager does not override trackLogin, so a login sent to it reaches each
        // tracker as startService, and a tracker's own trackLogin override is never invoked
        // through the manager.
        startService(method, service);
    }

    default void goBack() {
    }

    default void closeScreen() {
    }

    default void refreshFeed() {
    }

    default void reloadContent() {
    }

    default void setPermissionState(PermissionStatus action) {
    }

    default void openFeedback() {
    }

    default void selectTab(int tabPosition) {
    }

    default void openUrl(String position) {
    }

    default void openPublicationFilter(String content, String from, Article article, Article article2, boolean textContentAvailable) {
    }

    default void shareLink(String url, String title) {
    }

    default void setOfflineMode(boolean isOfflineMode) {
    }

    /**
     * section is a HomeSection, not a NavigationTab, even for the tabs whose labels match.
     */
    default void openTabFromSource(Activity context, String query, HomeSection section) {
    }

    /**
     * AnalyticsManager sends Issue with the publication's effective cid as context for a shared
     * issue.
     */
    default void trackShare(ShareContentType action, String context) {
    }

    default void trackRevenue(double amount, String currencyCode) {
    }

    default void openIssueDetails(Activity context, Publication publication) {
    }

    default void openArticle(LibraryItem libraryItem) {
    }

    /**
     * flowType is one of the three DownloadTrigger constants.
     */
    default void openReader(String sessionId, String articleId, DownloadTrigger flowType) {
    }

    default void openIssue(Publication publication) {
    }

    default void openSubscriptionPage(Activity activity) {
    }

    default void removeIssue(Publication publication) {
    }

    /**
     * Generic event; the helpers in AnalyticsManager fill category and eventId with fixed strings
     * and leave s and source null when they have no details.
     */
    default void trackEvent(String category, String eventId, String s, String source) {
    }

    default void setIssueDownloaded(Publication publication, boolean isAdded) {
    }

    default void openProfile(Activity activity) {
    }

    default void openArticleDetails(LibraryItem libraryItem) {
    }

    default void openPremiumPage(Activity activity) {
    }

    default void openArticleLink(Activity activity, Article article2) {
    }

    default void openExternalLink(Activity context, String externalType, String urlNote) {
    }

    default void openSplash(Activity activity) {
    }

    default void openIssueLink(Activity activity, LibraryItem libraryItem) {
    }

    /**
     * Labels with spaces, e.g. HotSpotServices gives "HotSpot Services"; trackFunnel takes one as
     * its card together with a DialogAction and a NavigationTab.
     */
    enum ProductFeature {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books");

        private final String value;

        ProductFeature(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Two labels match HomeSection's, but this is a separate type, and the two are not
     * interchangeable in signatures.
     */
    enum NavigationTab {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");

        private final String value;

        NavigationTab(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Lowercase labels, e.g. Presented gives "presented"; the second argument of trackFunnel.
     */
    enum DialogAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");

        private final String value;

        DialogAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Labels are snake_case, unlike the title-case labels of the promo enums.
     */
    enum PurchaseType {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        PurchaseType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Labels differ from constant names, e.g. OnboardingInterest gives "Onboarding Interests" and
     * Newspaper gives "Issue replica". Use getValue, not name().
     */
    enum HomeSection {
        ForYou("For You"),
        Publications("Publications"),
        OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica");

        private final String value;

        HomeSection(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Unlike the other enums here, this one has no text label, so only its constant name is
     * available.
     */
    enum ShareContentType {
        /**
         * trackShare takes one as its first argument; AnalyticsManager sends Issue for a shared
         * publication.
         */
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * Value type. Equality and hash cover all eight fields, including the fixed quantity.
     */
    final class PurchaseItem {
        /**
         * All fields are final and set once in the constructor, which checks none of them, so the
         * ids, name and currency may be null.
         */
        public final String itemId;
        public final String itemName;
        public final PurchaseType itemCategory;
        public final double price;
        public final String currency;
        public final int quantity;
        /**
         * Held apart from price and compared separately, so two items with equal price but
         * different value are unequal.
         */
        public final double value;
        public final boolean isPremium;

        public PurchaseItem(String itemId, String itemName, PurchaseType itemCategory, double price, String currency, double value, boolean isPremium) {
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            // Always 1; the constructor takes no quantity. Two items therefore never differ by
            // quantity alone.
            this.quantity = 1;
            this.value = value;
            this.isPremium = isPremium;
        }

        @Override
        public final int hashCode() {
            // Each field is folded in with a factor of 31 in the same order equals compares them.
            // Keep both in step when adding a field.
            int result = Objects.hashCode(itemId) * 31;
            result = android.support.v4.media.c_2.a(itemName, result, 31);
            // A null itemCategory throws NullPointerException here although equals accepts it, so
            // items used as hash keys need a non-null category.
            result = (itemCategory.hashCode() + result) * 31;
            // Double.hashCode matches Double.compare below, so NaN prices hash and compare equal,
            // while 0.0 and -0.0 do not.
            result = (Double.hashCode(price) + result) * 31;
            result = android.support.v4.media.c_2.a(currency, result, 31);
            result = g0_2.b(quantity, result, 31);
            result = (Double.hashCode(value) + result) * 31;
            // The last field is added without a further multiply, ending the chain; true adds 1,
            // false adds 0.
            return result + (isPremium ? 1 : 0);
        }

        @Override
        public final String toString() {
            // Lists every field in declaration order, starting from "PurchaseItem(itemId=".
            return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("PurchaseItem(itemId=").append(itemId)
                    .append(", itemName=").append(itemName).append(", itemCategory=").append(itemCategory).append(", price=").append(price)
                    .append(", currency=").append(currency).append(", quantity=").append(quantity).append(", value=").append(value)
                    .append(", isPremium="), isPremium, ')');
        }

        @Override
        public final boolean equals(Object o) {
            // Identity shortcut that skips the field checks.
            if (this == o) {
                return true;
            }
            // Also rejects null. The class is final, so instanceof cannot admit a subclass, and
            // equality stays symmetric.
            if (!(o instanceof PurchaseItem)) {
                return false;
            }
            PurchaseItem other = (PurchaseItem) o;
            // Objects.equals lets two null ids compare equal without throwing.
            if (!Objects.equals(itemId, other.itemId)) {
                return false;
            }
            if (!Objects.equals(itemName, other.itemName)) {
                return false;
            }
            // Enum constants are singletons, so identity comparison is enough and also handles
            // null.
            if (itemCategory != other.itemCategory) {
                return false;
            }
            // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
            // consistent with hashCode.
            if (Double.compare(price, other.price) != 0) {
                return false;
            }
            if (!Objects.equals(currency, other.currency)) {
                return false;
            }
            if (quantity != other.quantity) {
                return false;
            }
            if (Double.compare(value, other.value) != 0) {
                return false;
            }
            return isPremium == other.isPremium;
        }
    }

    /**
     * Snake_case labels, e.g. DOWNLOADED_ISSUE gives "downloaded_issue"; showPurchaseOutcome takes
     * one as origin and openReader as flowType.
     */
    enum DownloadTrigger {
        DOWNLOADED_ARTICLE("downloaded_article"),
        DOWNLOADED_ISSUE("downloaded_issue"),
        SETTINGS("settings");

        private final String value;

        DownloadTrigger(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * setPermissionState takes one; lowercase labels, e.g. DENIED gives "denied".
     */
    enum PermissionStatus {
        PRESENTED("presented"),
        ALLOWED("allowed"),
        DENIED("denied");

        private final String value;

        PermissionStatus(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
