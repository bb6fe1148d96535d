package com.evsanor.pressreader.android.registration;

/** A subscription plan the service offers: its id, name, price text and any promotion. */
public class Subscription {
    public final String id;
    public final String name;
    public final String price;
    public final PromoCampaign promoCampaign;
    public final boolean isDefault;
    public final boolean isFeatured;

    public Subscription(String id, String name, String price, PromoCampaign promoCampaign, boolean isDefault, boolean isFeatured) {
        this.id = id;
        this.name = name;
        this.price = price == null ? "" : price;
        this.promoCampaign = promoCampaign;
        this.isDefault = isDefault;
        this.isFeatured = isFeatured;
    }
}
