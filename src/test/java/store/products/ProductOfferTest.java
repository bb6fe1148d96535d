/*
 * Checks how ProductOffer.FACTORY turns a Subscription into a SubscriptionOffer: the price string
 * is split into an amount and a currency code, and trial eligibility and duration come only from
 * the promotion.
 */
package store.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import org.junit.Test;

/** Payment options: subscription plans become offers; only a promotion makes a plan trial eligible. */
public class ProductOfferTest {
    @Test
    public void splitsThePriceAndOffersNoTrialWithoutAPromotion() {
        SubscriptionOffer offer = ProductOffer.FACTORY.fromSubscription(
                new Subscription("monthly", "Monthly", "9.99 USD", null, true, false));
        assertEquals(9.99, offer.priceAmount, 0);
        assertEquals("USD", offer.currencyCode);
        assertFalse(offer.isTrialEligible());
        // Without a promotion, the duration still fills as 7, so templates always get a number.
        assertEquals("9.99 USD, 7 days", offer.fillTemplate("{price}, {duration} days"));
    }

    @Test
    public void aPromotionMakesTheOfferTrialEligibleForItsDuration() {
        SubscriptionOffer offer = ProductOffer.FACTORY.fromSubscription(
                new Subscription("yearly", "Yearly", "99 EUR", new PromoCampaign("TRIAL30", 30), false, true));
        assertTrue(offer.isTrialEligible());
        assertEquals(30, offer.durationDays);
        // The 30 in the template comes from the PromoCampaign's duration.
        assertEquals("30", offer.fillTemplate("{duration}"));
    }

    @Test
    public void aPriceWithoutAnAmountHasNoCurrency() {
        SubscriptionOffer offer = ProductOffer.FACTORY.fromSubscription(
                new Subscription("free", "Free", "Free", null, false, false));
        // "Free" has no numeric part, so the amount falls to 0 and the currency to an empty
        // string.
        assertEquals(0, offer.priceAmount, 0);
        assertEquals("", offer.currencyCode);
    }
}
