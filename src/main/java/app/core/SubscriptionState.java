/*
 * Holds a user's subscription details and derives status from them. getActivePurchases keeps the
 * purchases flagged as free-trial bundles, and hasPurchases, isExpired and canRenew build on that
 * list together with accountType, isGracePeriod, expiryDate and gracePeriodDays. Every time check
 * reads the current clock on each call.
 */
package app.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bundles.BundleStatus;
import app.core.locator.AppContainer;

public final class SubscriptionState {

    public String countryCode;

    public String defaultCountry;

    public boolean isSubscribed;

    public boolean isPremium;

    public Date expiryDate;

    public int gracePeriodDays;

    public String productId;

    /** Issues already taken under this subscription. */
    public int issueCount;

    public String storeId;

    public String subscriptionId;

    public String trialOffer;

    public int accountType;

    /** The subscription-status attribute as sent. */
    public String statusText;

    /**
     * Raw list; the methods below cast each element to BundleStatus, so any other type fails
     * there.
     */
    public ArrayList purchases = new ArrayList();

    public boolean isLoaded;

    public boolean isPromo;

    public boolean isGracePeriod;

    /** Whether the expiration date is hidden from the user. */
    public boolean accountTag;

    public String region;

    /**
     * Whole days from now to date, truncated toward zero by toDays: 36 hours ahead gives 1; 5
     * hours ahead gives 0, which the check below turns into 1; 5 hours past gives 0; 2 days past
     * gives -2; a null date gives 0.
     */
    public final long daysUntil(Date date) {

        if (date == null) {
            return 0;
        }
        long time = date.getTime() - new Date().getTime();
        long days = TimeUnit.MILLISECONDS.toDays(time);
        // Less than a full day left still counts as one day
        if (days == 0 && time > 0) {
            return 1;
        }
        return days;
    }

    public final String getCountry() {

        // A stored "subscription_country" preference wins; defaultCountry is used only when none
        // is saved.
        String country = AppContainer.getInstance().getUserSettings().preferences.getString("subscription_country", null);
        return country == null ? this.defaultCountry : country;
    }

    public final List<BundleStatus> getActivePurchases() {

        List<BundleStatus> result = new ArrayList<>();
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            // Keeps only the items whose isFreeTrialBundle is set, in list order; an empty
            // purchases list yields an empty result.
            if (((BundleStatus) element).isFreeTrialBundle) {
                result.add((BundleStatus) element);
            }
        }
        return result;
    }

    public final boolean canRenew() {

        // True only for account type 1 that either has such purchases or is in its grace period,
        // and is also not expired.
        return isSingleAccount() && (hasPurchases() || this.isGracePeriod) && !isExpired();
    }

    public final boolean hasProduct(String id) {

        // Only purchases ending after now count; a purchase with id "x" that ended a second ago
        // makes hasProduct("x") false. Duplicate ids do no harm, since only membership is checked.
        long dateNow = new Date().getTime();
        List<BundleStatus> current = new ArrayList<>();
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (((BundleStatus) element).endDate > dateNow) {
                current.add((BundleStatus) element);
            }
        }
        List productIds = new ArrayList(current.size());
        for (BundleStatus status : current) {
            productIds.add(status.productId);
        }
        return productIds.contains(id);
    }

    public final boolean isExpired() {

        Date expires = this.expiryDate;
        // With qualifying purchases, the state is not expired only for account type 1 when at
        // least one of them ends after now; every other account type counts as expired here.
        if (hasPurchases()) {
            boolean haveValidPurchase = false;
            if (isSingleAccount()) {
                List<BundleStatus> activePurchases = getActivePurchases();
                if (!activePurchases.isEmpty()) {
                    Iterator<BundleStatus> it = activePurchases.iterator();
                    while (it.hasNext()) {
                        if (it.next().endDate > System.currentTimeMillis()) {
                            haveValidPurchase = true;
                            break;
                        }
                    }
                }
            }
            if (!haveValidPurchase) {
                return true;
            }
            return false;
        } else if (!this.isGracePeriod) {
            // With no such purchases and no grace period, the state never counts as expired,
            // whatever expiryDate says.
            return false;
        } else {
            // In a grace period, the state is expired when expiryDate is at or before now, or when
            // gracePeriodDays is 0; a null expiryDate with non-zero days stays not expired.
            if (!(expires != null && expires.getTime() <= System.currentTimeMillis()) && this.gracePeriodDays != 0) {
                return false;
            }
            return true;
        }
    }

    public final boolean hasPurchases() {

        // XOR with true negates isEmpty, so this is true when at least one free-trial bundle is
        // present.
        return true ^ getActivePurchases().isEmpty();
    }

    public final boolean isSingleAccount() {

        // Account type 1 is the only value treated as a single account.
        return this.accountType == 1;
    }
}
