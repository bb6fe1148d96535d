package com.evsanor.pressreader.android.banners.model;

import com.google.gson.annotations.SerializedName;

/** The server's answer to subscriptions/trial/eligibility: whether a trial may be offered, and its promo code. */
public class TrialEligibilityResponse {

    @SerializedName(value = "eligible", alternate = {"Eligible", "isEligible"})
    public boolean eligible;

    @SerializedName(value = "promoCode", alternate = {"PromoCode"})
    public String promoCode;
}
