/*
 * Store offer for an in-app product. It keeps the trial flag passed to its constructor and fills
 * text templates from the price text and duration held by ProductOffer.
 */
package store.products;

import com.evsanor.pressreader.android.iap.IapProduct;

import billing.Period;
import kotlin.collections.MapsKt;
import strings.ErrorMapper;
import kotlin.Pair;

import java.util.Map;

public final class IapProductOffer extends ProductOffer {
    public final boolean trialEligible;

    @Override
    public final String fillTemplate(String text) {
        Pair[] placeholders = new Pair[3];
        placeholders[0] = new Pair<>("{price}", priceText);
        placeholders[1] = new Pair<>("{duration}", String.valueOf(durationDays));
        // The start date counts durationDays from today in "d MMM yyyy" form; e.g. durationDays 7
        // gives "{duration}" the text "7" and "{start_date}" the date a week ahead.
        placeholders[2] = new Pair<>("{start_date}", formatStartDate(durationDays));

        Map values = MapsKt.mutableMapOf(placeholders);
        return ErrorMapper.applyPlaceholders(text, values);
    }

    /**
     * Indicates whether this offer is eligible for a trial period.
     */
    @Override
    public final boolean isTrialEligible() {
        return trialEligible;
    }

    public IapProductOffer(String productId,
                           String title,
                           String priceText,
                           double priceAmount,
                           String currencyCode,
                           Period period,
                           int durationDays,
                           boolean trialEligible,
                           IapProduct iapProduct) {
        super(productId, title, priceText, priceAmount, currencyCode, period, durationDays);

        // isTrialEligible returns this value unchanged.
        this.trialEligible = trialEligible;
    }
}
