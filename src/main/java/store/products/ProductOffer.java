package store.products;

import com.evsanor.pressreader.android.registration.Subscription;

import billing.Period;
import util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base class representing a product offer in the store.
 * Handles common functionality for both subscriptions and in-app purchases.
 */
public abstract class ProductOffer {
    public static final Factory FACTORY = new Factory();
    public final String productId;
    public final double priceAmount;
    public final String priceText;
    public final String currencyCode;
    public final int durationDays;
    public final String title;
    /** Set once the store reports the offer as bought. */
    public boolean purchased;

    /**
     * Factory for creating offers from subscriptions.
     */
    public static final class Factory {
        
        /**
         * Example: price "9.99 USD" strips to "9.99", amount 9.99, currency "USD". "1,299 kr"
         * strips to "1299", which is not in the original text, so currency is "". An amount of 0
         * or less also gives "". Without a promo campaign the duration is 7 days.
         */
        public final SubscriptionOffer fromSubscription(Subscription service) {
            return new SubscriptionOffer(
                    service.id,
                    service.name,
                    service.price,
                    CommonUtils.toDoubleOrDefault(service.price.replaceAll("[^\\d.]+", ""), 0D),
                    CommonUtils.toDoubleOrDefault(service.price.replaceAll("[^\\d.]+", ""), 0D) <= 0 ||
                            !service.price.contains(service.price.replaceAll("[^\\d.]+", ""))
                            ? ""
                            : service.price.replace(service.price.replaceAll("[^\\d.]+", ""), "").trim(),
                    service.promoCampaign != null ? service.promoCampaign.durationDays : 7,
                    service
            );
        }
    }

    /**
     * Formats text by replacing placeholders with actual values.
     * Subclasses define how placeholders are resolved.
     */
    public abstract String fillTemplate(String text);

    /**
     * Indicates whether this offer is eligible for a trial period.
     */
    public abstract boolean isTrialEligible();

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Formats a date after adding specified number of days.
     */
    public final String formatStartDate(int daysFromNow) {
        // Uses the default time zone; a negative count moves the date back.
        var now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, daysFromNow);

        // Day, short month name and four-digit year in the device locale; a new formatter each
        // call, since SimpleDateFormat is not thread-safe.
        var format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        return format.format(now.getTime());
    }

    public ProductOffer(String productId,
                        String title,
                        String priceText,
                        double priceAmount,
                        String currencyCode,
                        Period period,
                        int durationDays) {
        this.productId = productId;
        this.title = title;
        this.priceText = priceText;
        this.priceAmount = priceAmount;
        this.currencyCode = currencyCode;
        this.durationDays = durationDays;
    }
}
