/*
 * Handles start elements in one of three ways picked by kind, casting target to the matching type.
 * Kind 0 links the current article of the SectionXmlParser to a parent ArticleLink built from the
 * AID UUID. Kind 1 stores the name attribute in a Ref. Any other kind fills a SubscriptionState
 * from a subscription element's attributes; numbers and dates are parsed inside try blocks that
 * log failures and leave the field unchanged.
 */
package app.article.parse;

import android.sax.StartElementListener;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.xml.sax.Attributes;

import app.api.ImageUrls;

import app.article2.Article;
import app.article2.ArticleLink;

import app.core.Ref;
import app.core.SubscriptionState;

import logging.Logger;

public final class SubscriptionStartListener implements StartElementListener {

    public final int kind;
    public final Object target;

    public SubscriptionStartListener(Object  target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0: {
                Article article = ((SectionXmlParser)target).listener;
                // A malformed AID makes UUID.fromString throw, and no catch here stops it.
                final UUID requestId = UUID.fromString(attributes.getValue("AID"));
                article.parent = new ArticleLink(article, requestId);
                return;
            }
            case 1: {
                Ref ref = (Ref)target;
                ImageUrls imageUrls = ImageUrls.INSTANCE;
                ref.value = attributes.getValue("name");
                break;
            }
            default: {
                SubscriptionState subscriptionState = (SubscriptionState)target;
                subscriptionState.countryCode = attributes.getValue("subscription-plan");
                // subscriptionId keeps the raw value while productId keeps the last four
                // characters of its hashCode as text: a hash of 12345678 gives "5678"; with no id,
                // productId is "0000".
                String value6 = subscriptionState.subscriptionId = attributes.getValue("subscription-id");
                if (value6 != null) {
                    // Keep only the last four characters of the id's hash
                    String hash = String.valueOf(value6.hashCode());
                    subscriptionState.productId = hash;
                    int size = hash != null ? hash.length() : 4;
                    int n = size - 4;
                    String shouldAddLicensesToResponse = subscriptionState.productId;
                    String shortcut2 = shouldAddLicensesToResponse != null ? shouldAddLicensesToResponse.substring(n) : null;
                    subscriptionState.productId = shortcut2;
                } else {
                    subscriptionState.productId = "0000";
                }
                // The same subscription-status attribute fills statusText as text and accountType
                // as a number; a non-numeric status is logged and accountType keeps its value.
                subscriptionState.statusText = attributes.getValue("subscription-status");
                try {
                    subscriptionState.accountType = Integer.parseInt(attributes.getValue("subscription-status"));
                } catch (Exception e) {
                    Logger.error(e);
                }
                try {
                    // Both reads share one try, so an unparsable remaining-free-credits also skips
                    // setting isPremium.
                    subscriptionState.gracePeriodDays = Integer.parseInt(attributes.getValue("remaining-free-credits"));
                    subscriptionState.isPremium = "1".equals(attributes.getValue("balance-in-issues"));
                } catch (Exception e2) {
                    Logger.error(e2);
                }
                // Flag attributes count as true only for the exact string "1", here trial into
                // isSubscribed.
                subscriptionState.isSubscribed = "1".equals(attributes.getValue("trial"));
                "1".equals(attributes.getValue("is-free"));
                try {
                    String value2 = attributes.getValue("expiration-date");
                    // An empty or missing expiration-date leaves expiryDate unchanged; otherwise
                    // it must match yyyy-MM-dd and is parsed with the US locale.
                    if (!TextUtils.isEmpty(value2)) {
                        subscriptionState.expiryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value2);
                    }
                } catch (Throwable t3) {
                    Logger.error(t3);
                }
                try {
                    // subscription-family is only checked for emptiness and logged with a warning;
                    // its value is not stored.
                    if (TextUtils.isEmpty(attributes.getValue("subscription-family"))) {
                        Logger.Tree tree = Logger.tree;
                        tree.tag("SubscriptionService");
                        tree.warn("Empty subscription-family");
                    }
                } catch (Throwable t4) {
                    Logger.Tree tree = Logger.tree;
                    tree.tag("SubscriptionService");
                    tree.error(t4, "Error reading subscription-family: ");
                }
                try {
                    attributes.getValue("revenue-source");
                } catch (Throwable t5) {
                    Logger.Tree tree = Logger.tree;
                    tree.tag("SubscriptionService");
                    tree.error(t5, "Error reading revenue-source: ");
                }
                // isPromo, like isGracePeriod below, needs exactly "1", whereas accountTag needs
                // exactly "true" in expiration-date-hidden.
                subscriptionState.isPromo = "1".equals(attributes.getValue("is-unlimited-account"));
                subscriptionState.storeId = attributes.getValue("subscription-behaviour");
                subscriptionState.accountTag = "true".equals(attributes.getValue("expiration-date-hidden"));
                subscriptionState.defaultCountry = attributes.getValue("current-country");
                subscriptionState.trialOffer = attributes.getValue("subscription-type");
                subscriptionState.isGracePeriod = "1".equals(attributes.getValue("initialFreeTrial"));
                subscriptionState.region = attributes.getValue("premium-product-id");
            }
        }
    }
}
