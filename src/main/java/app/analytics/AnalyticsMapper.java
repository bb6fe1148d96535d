/*
 * Builds the purchase item by the source's runtime type: a product offer supplies its own id,
 * title, price and currency, while an issue response gets zero amounts; any other object also
 * gives null.
 */
package app.analytics;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.navigation.Navigator;
import store.products.ProductOffer;
import store.products.SubscriptionOffer;

/** Turns a paywall offer or an issue into the purchase item analytics logs; null gives null. */
public final class AnalyticsMapper {
    public static Navigator.PurchaseItem map(Object source) {
        if (source instanceof ProductOffer) {
            ProductOffer offer = (ProductOffer) source;
            // Only a SubscriptionOffer is logged as Subscription; every other ProductOffer is
            // logged as SingleCopy.
            Navigator.PurchaseType type = offer instanceof SubscriptionOffer ? Navigator.PurchaseType.Subscription : Navigator.PurchaseType.SingleCopy;
            // priceAmount fills both the price and the value slots.
            return new Navigator.PurchaseItem(offer.productId, offer.title, type, offer.priceAmount, offer.currencyCode, offer.priceAmount, false);
        }
        if (source instanceof GetIssuesResponse) {
            GetIssuesResponse issue = (GetIssuesResponse) source;
            // An issue carries no price here, so price and value are 0 and the currency is null.
            return new Navigator.PurchaseItem(issue.getIssueId(), issue.getTitle(), Navigator.PurchaseType.SingleCopy, 0, null, 0, false);
        }
        return null;
    }
}
