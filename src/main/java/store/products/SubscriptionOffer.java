/*
 * Offer built from a Subscription. Trial eligibility is true exactly when the subscription had a
 * promo campaign at construction, and fillTemplate fills the price, duration and start date
 * placeholders, taking the duration from the promo campaign when one exists.
 */
package store.products;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import kotlin.collections.MapsKt;
import strings.ErrorMapper;
import kotlin.Pair;

import java.util.Map;

public final class SubscriptionOffer extends ProductOffer {
    public final boolean hasPromoCampaign;
    public final Subscription subscription;

    /**
     * Replaces the price, duration and start date placeholders in the text.
     */
    @Override
    public final String fillTemplate(String text) {
        Map values = MapsKt.mutableMapOf(new Pair[] {new Pair<>("{price}", priceText)});
        // A promo campaign's durationDays overrides the offer's own; e.g. a 14-day campaign makes
        // "{duration}" "14" and "{start_date}" fourteen days from today, even if durationDays is
        // 7.
        if (subscription.promoCampaign != null) {
            PromoCampaign campaign = subscription.promoCampaign;
            values.put("{duration}", String.valueOf(campaign.durationDays));
            values.put("{start_date}", formatStartDate(campaign.durationDays));
        } else {
            values.put("{duration}", String.valueOf(durationDays));
            values.put("{start_date}", formatStartDate(durationDays));
        }

        return ErrorMapper.applyPlaceholders(text, values);
    }

    /**
     * Indicates whether this offer is eligible for a trial period.
     */
    @Override
    public final boolean isTrialEligible() {
        return this.hasPromoCampaign;
    }

    public SubscriptionOffer(String id,
                             String name,
                             String price,
                             double priceAmount,
                             String currencyCode,
                             int durationDays,
                             Subscription subscription) {
        // WeeklyPeriod is passed as the period for every subscription offer.
        super(id, name, price, priceAmount, currencyCode, WeeklyPeriod.INSTANCE, durationDays);

        this.subscription = subscription;
        // Computed once from the subscription, which must be non-null here.
        this.hasPromoCampaign = this.subscription.promoCampaign != null;
    }
}
