package app.analytics;

import android.app.Activity;

import androidx.fragment.app.g0_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Objects;

import app.article2.Article;
import catalog.CatalogItem;
import issues.IssueItem;

/**
 * One method per tracked event or screen. The enums carry the text labels for event values.
 */
public interface AnalyticsTracker {
    void trackLibraryScreen(Activity activity);

    void trackOnboardingStep(int step);

    void trackSettingsScreen(Activity activity);

    void trackSearch(String query);

    void trackSignOut();

    void trackSignIn();

    void trackHomeScreen(Activity activity);

    void trackContentDeleted(String itemId, String title, ContentOrigin origin);

    void setLoggedIn(boolean loggedIn);

    void setSubscriber(boolean subscriber);

    void trackPurchase(PurchaseItem item, IssueItem issue);

    void trackRegistrationStarted();

    void trackRegistrationCompleted();

    void trackEvent(String name, String value);

    void trackCatalogScreen(Activity activity);

    void trackIssueOpened(IssueItem issue);

    void trackCategorySelected(String category);

    void trackAccountScreen(Activity activity);

    void trackFollow(String id, boolean followed);

    void trackArticleShared(Article article);

    void trackIssueDownloaded(Activity activity, IssueItem issue);

    void trackIssueDetails(Activity activity, IssueItem issue);

    void trackCatalogItemScreen(Activity activity, CatalogItem item);

    void trackArticleOpened(Article article);

    void trackAppLaunch();

    void trackAppBackground();

    void trackArticleScreen(Activity activity, Article article);

    void trackIssueFavorite(IssueItem issue, boolean added);

    void trackReport(ContentType type, String id);

    void trackBookmarksScreen(Activity activity);

    void trackTextToSpeechStarted();

    void trackPublicationScreen(Activity activity, String title, SourceScreen source);

    void trackRateApp();

    void trackPasswordReset();

    void trackLogin(String method);

    void trackWebScreen(Activity activity, String url);

    void trackServiceActivated(String name, Service service);

    void trackIssueRead(IssueItem issue);

    void trackCatalogItemOpened(CatalogItem item);

    void trackTranslate();

    void trackSubscriptionChange(String id, String name, CatalogItem from, CatalogItem to, boolean confirmed);

    void trackError(String message);

    void trackUserProperty(String name, String value);

    void trackContentDownloaded(boolean success, String itemId, String title, ContentOrigin origin);

    void trackRegistrationScreen(Activity activity);

    void trackCatalogItemPurchaseScreen(Activity activity, CatalogItem item);

    void trackScreen(Activity activity, String name, String category);

    void trackLoginScreen(Activity activity);

    void trackArticleCommentsScreen(Activity activity, Article article);

    void trackArticleListened(Article article);

    void trackSectionScreen(Activity activity, String section);

    void trackAudioStopped();

    void trackNotificationPermission(PermissionStatus status);

    void trackCampaign(String source, String medium, String name, String content);

    void trackShare();

    void trackFeedback();

    void trackPromo(PromoFeature feature, PromoAction action, PromoScreen screen);

    void trackRevenue(double amount, String currency);

    void trackCollectionScreen(Activity activity, Collection collection);

    void trackDownloadsScreen(Activity activity);

    void trackSearchScreen(Activity activity);

    void trackTutorialCompleted();

    enum PromoFeature {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books");

        private final String value;

        PromoFeature(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Two labels match SourceScreen's, but this is a separate type, and the two are not
     * interchangeable in signatures.
     */
    enum PromoScreen {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");

        private final String value;

        PromoScreen(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    enum PromoAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");

        private final String value;

        PromoAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Labels are snake_case, unlike the title-case labels of the promo enums.
     */
    enum ItemCategory {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        ItemCategory(String value) {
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
    enum SourceScreen {
        ForYou("For You"),
        Publications("Publications"),
        OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica");

        private final String value;

        SourceScreen(String value) {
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
    enum ContentType {
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * Value type. Equality and hash cover all eight fields, including the fixed quantity.
     */
    final class PurchaseItem {
        public final String itemId;
        public final String itemName;
        public final ItemCategory itemCategory;
        public final double price;
        public final String currency;
        public final int quantity;
        public final double value;
        public final boolean isPremium;

        public PurchaseItem(String itemId, String itemName, ItemCategory itemCategory, double price, String currency, double value, boolean isPremium) {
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
            int result = itemId.hashCode() * 31;
            result = android.support.v4.media.c_2.a(itemName, result, 31);
            result = (itemCategory.hashCode() + result) * 31;
            // Double.hashCode matches Double.compare below, so NaN prices hash and compare equal,
            // while 0.0 and -0.0 do not.
            result = (Double.hashCode(price) + result) * 31;
            result = android.support.v4.media.c_2.a(currency, result, 31);
            result = g0_2.b(quantity, result, 31);
            result = (Double.hashCode(value) + result) * 31;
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
            if (this == o) {
                return true;
            }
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

    enum ContentOrigin {
        DOWNLOADED_ARTICLE("downloaded_article"),
        DOWNLOADED_ISSUE("downloaded_issue"),
        SETTINGS("settings");

        private final String value;

        ContentOrigin(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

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
