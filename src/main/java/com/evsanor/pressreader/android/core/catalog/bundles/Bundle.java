/*
 * Describes a purchasable group of publications. Membership comes from the items list, where the
 * "all" marker covers every publication. containsAnyCid also looks at the cids in newspaperInfos.
 * Availability is checked against expirationDate, and sku prefers the store product's id over
 * productId.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.model.newspaper.Publication;

/** A catalog bundle: a group of publications sold together, as a subscription or a single purchase. */
public class Bundle {
    public enum Type { SingleIssue, Publications, RateBased, Subscription }

    public enum SortType { TopMagazines, TopNewspapers }

    public static final String ALL_CIDS = "all";

    public String id;
    public String bundleId;
    public String productId;
    public String title;
    public Type type = Type.Publications;
    public SortType sortType;
    public boolean isSubscription;
    public boolean isAutoBundle;
    public boolean isHidden;
    public boolean isRenewable;
    public boolean isTrialAvailable;
    public boolean standalone;
    public Date expirationDate;
    /** Subscription period in months; 0 for a single purchase. */
    public int periodMonths;
    public float priceAmount;
    public IapProduct iapProduct;
    /** The cids listed in the bundle ("all" for every publication of the service). */
    public ArrayList<String> items = new ArrayList<>();
    public final List<NewspaperBundleInfo> newspaperInfos = new ArrayList<>();
    public final List<Publication> publications = new ArrayList<>();

    public Type getType() {
        return type;
    }

    public boolean isRateBased() {
        return type == Type.RateBased;
    }

    public boolean isSingleIssue() {
        return type == Type.SingleIssue;
    }

    /**
     * Depends only on isSubscription, not on type; a SingleIssue bundle with isSubscription set
     * does not count as a single purchase.
     */
    public boolean isSinglePurchase() {
        return !isSubscription;
    }

    /**
     * All three accessors return the live items list itself, so a change made through any of them
     * changes the bundle.
     */
    public ArrayList<String> getIds() {
        return items;
    }

    public List<String> getCids() {
        return items;
    }

    public List<String> cids() {
        return items;
    }

    public Boolean getAllPublications() {
        return items.contains(ALL_CIDS);
    }

    public boolean containsPublications(String... cids) {
        // Every given cid must be in items. With no cids, containsAll of an empty list yields
        // true.
        return getAllPublications() || items.containsAll(Arrays.asList(cids));
    }

    public boolean containsAnyCid(String... cids) {
        if (getAllPublications()) return true;
        for (String cid : cids) {
            if (items.contains(cid)) return true;
            // Also matches cids that appear only in newspaperInfos. Passing no cids gives false
            // unless the bundle covers all publications.
            for (NewspaperBundleInfo info : newspaperInfos) {
                if (cid.equals(info.cid)) return true;
            }
        }
        return false;
    }

    public boolean isAvailable() {
        return isAvailable(null);
    }

    /** A bundle is on sale until its expiration date; a null date means now. */
    public boolean isAvailable(Date date) {
        // The check is strictly before, so at the exact expiry instant the bundle is already off
        // sale; a bundle with no expiry date is always on sale.
        return expirationDate == null || (date == null ? new Date() : date).before(expirationDate);
    }

    public String sku() {
        return iapProduct != null ? iapProduct.sku : productId;
    }

    public int period() {
        return periodMonths;
    }

    public float price() {
        return priceAmount;
    }
}
