package com.evsanor.pressreader.android.iap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A product the store sells for an issue or bundle: the server's description (name, sku, flags)
 * and, once the store has answered, its price and store details.
 */
public class IapProduct {

    public String name;
    public String title;
    public String sku;
    public String productId;
    public String backIssues;
    public String bundleId;
    public boolean isSubscription;
    public boolean isNonConsumable;
    public boolean isRenewable;
    public boolean isTrialAvailable;
    public Date expirationDate;
    public Date date;
    public String priceText;
    public String currency;
    public String price;
    public double priceAmount;
    public boolean allPublications;
    public int publicationsCount;
    /** Products with a higher priority are offered first. */
    public int priority;
    public List bundleItems = new ArrayList();
    public o3.h_2 productDetails;

    public IapProduct(String name, String sku, boolean isSubscription, boolean isNonConsumable, boolean isRenewable, String backIssues, String bundleId) {
        this.name = name;
        this.title = name;
        this.sku = sku;
        this.productId = sku;
        this.isSubscription = isSubscription;
        this.isNonConsumable = isNonConsumable;
        this.isRenewable = isRenewable;
        this.backIssues = backIssues;
        this.bundleId = bundleId;
    }

    /** A bundle's product, as the bundle list describes it. */
    public IapProduct(String bundleId, String productId, String title, boolean isRenewable, boolean isNonConsumable, boolean isTrialAvailable, Date expirationDate) {
        this(title, productId, isRenewable, isNonConsumable, isRenewable, null, bundleId);
        this.isTrialAvailable = isTrialAvailable;
        this.expirationDate = expirationDate;
        this.date = expirationDate;
    }
}
