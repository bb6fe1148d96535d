package com.evsanor.pressreader.android.registration;

/** A promotion attached to a subscription plan: a free period of durationDays before paying. */
public class PromoCampaign {
    public final String code;
    public final int durationDays;

    public PromoCampaign(String code, int durationDays) {
        this.code = code;
        this.durationDays = durationDays;
    }
}
