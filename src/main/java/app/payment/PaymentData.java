/*
 * Builds, once and inside the constructor, the list of ProductOffer values to show, and keeps the
 * five inputs as public final fields. The list comes from the first source that applies. If
 * premiumInfo has a premium product id, the matching IapProducts are taken out of the
 * GetIssuesResponse and turned into IapProductOffer values; their period and trial data come from
 * the pricing phases of each product's first offer detail. Otherwise, if the payment config asks
 * for featured plans, featured subscriptions become offers. Failing both, paid subscription plans
 * become offers. equals, hashCode and toString cover the five inputs but not items.
 */
package app.payment;

import kotlin.collections.CollectionsKt;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import kl.RegistrationField;
import billing.Period;
import store.products.IapProductOffer;
import store.products.MonthlyPeriod;
import store.products.PremiumProductInfo;
import store.products.ProductOffer;
import store.products.QuarterlyPeriod;
import store.products.SemiAnnualPeriod;
import store.products.WeeklyPeriod;
import store.products.YearlyPeriod;
import util.CommonUtils;

public final class PaymentData {
    /**
     * Computed only in the constructor from the other inputs, and left out of equals, hashCode and
     * toString.
     */
    public final List<ProductOffer> items;
    public final GetIssuesResponse getIssuesResponse;
    public final PremiumProductInfo premiumInfo;
    public final o3.h_2 selectedProduct;
    public final List<Subscription> subscriptionPlans;
    public final SparseArray<RegistrationField> userData;

    public PaymentData(List<? extends Subscription> subscriptionPlans2, SparseArray<RegistrationField> userData2, GetIssuesResponse getIssuesResponse2, PremiumProductInfo premiumInfo2, o3.h_2 productDetail) {
        tp.i_2.f(subscriptionPlans2, "subscriptionPlans");
        tp.i_2.f(userData2, "userData");
        this.subscriptionPlans = (List<Subscription>) subscriptionPlans2;
        this.userData = userData2;
        this.getIssuesResponse = getIssuesResponse2;
        this.premiumInfo = premiumInfo2;
        this.selectedProduct = productDetail;

        List list;
        // The premium branch takes precedence whenever a premium id is present, even if no
        // IapProduct matches it. In that case items ends up an empty list.
        if ((premiumInfo2 != null ? premiumInfo2.premiumProductId : null) != null) {
            List<IapProduct> iapProducts = getIssuesResponse2.iapProducts;
            tp.i_2.e(iapProducts, "getIssuesResponse\n                .iapProducts");
            ArrayList<IapProduct> premiumProducts = new ArrayList<>();
            // Every product whose id matches is kept, not just the first one.
            for (IapProduct next : iapProducts) {
                if (tp.i_2.a(next.productId, premiumInfo2.premiumProductId)) {
                    premiumProducts.add(next);
                }
            }
            ArrayList<ProductOffer> offers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(premiumProducts, 10));
            list = offers;

            // The loop walks the separate premiumProducts list, so removing entries from
            // getIssuesResponse2.iapProducts inside the loop does not disturb the iteration.
            for (IapProduct iapProduct : premiumProducts) {
                // Changes the caller's response: the product object leaves iapProducts, and remove
                // is called with its id on the collection from getProductIds().
                getIssuesResponse2.iapProducts.remove(iapProduct);
                getIssuesResponse2.getProductIds().remove(iapProduct.productId);
                boolean trialEligible = premiumInfo2.isTrialEligible;

                o3.h_2 offerDetail = iapProduct.productDetails;
                ArrayList offerDetailsList;
                o3.h_2.d_2 offerDetails;
                o3.h_2.c_2 pricingPhases;
                List phases;
                // Only the first entry of the product's offer detail list is read. A null at any
                // step leaves phases null, which the next check turns into an empty list.
                if (offerDetail != null && (offerDetailsList = offerDetail.i) != null && (offerDetails = (o3.h_2.d_2) offerDetailsList.get(0)) != null && (pricingPhases = offerDetails.b) != null) {
                    phases = pricingPhases.a;
                } else {
                    phases = null;
                }
                if (phases == null) {
                    phases = CollectionsKt.emptyList();
                }
                // a first phase without a price marks a free trial
                int freeTrial = !phases.isEmpty() && ((o3.h_2.b_2) phases.get(0)).b <= 0L ? 1 : 0;
                String id2 = iapProduct.productId;
                if (id2 == null) {
                    id2 = "";
                }
                String title = iapProduct.title;
                if (title == null) {
                    title = "";
                }
                // For example, priceText "4.99" and currency "USD" give "4.99 USD".
                String formattedPrice = iapProduct.priceText + " " + iapProduct.currency;
                double amount = iapProduct.priceAmount;
                String currencyCode = iapProduct.currency;
                // The last pricing phase gives the recurring period. For example, phases [P1W at
                // zero, P1M paid] map to MonthlyPeriod. Any code not listed below, such as "P2M",
                // also falls back to MonthlyPeriod.
                String lastPeriod = ((o3.h_2.b_2) CollectionsKt.last(phases)).d;
                tp.i_2.e(lastPeriod, "phases.last().billingPeriod");
                Period period;
                switch (lastPeriod) {
                    case "P1M":
                        period = MonthlyPeriod.INSTANCE;
                        break;
                    case "P1W":
                        period = WeeklyPeriod.INSTANCE;
                        break;
                    case "P1Y":
                        period = YearlyPeriod.INSTANCE;
                        break;
                    case "P3M":
                        period = QuarterlyPeriod.INSTANCE;
                        break;
                    case "P6M":
                        period = SemiAnnualPeriod.INSTANCE;
                        break;
                    default:
                        period = MonthlyPeriod.INSTANCE;
                        break;
                }
                // An offer is trial-eligible only when premiumInfo2.isTrialEligible is set and the
                // product's first phase has no price.
                boolean isTrialEligible = trialEligible && freeTrial != 0;
                // trialLength is read from the first phase even when there is no free trial, where
                // the first and last phase may be the same one. If kt.a_2.P throws, the error goes
                // to mu.a_2.a.d and trialLength is 0, so the constructor does not abort.
                String firstPeriod = ((o3.h_2.b_2) CollectionsKt.first(phases)).d;
                tp.i_2.e(firstPeriod, "phases.first().billingPeriod");
                int trialLength;
                try {
                    trialLength = kt.a_2.P(firstPeriod);
                } catch (Throwable error) {
                    mu.a_2.a.d(error);
                    trialLength = 0;
                }
                offers.add(new IapProductOffer(id2, title, formattedPrice, amount, currencyCode, period, trialLength, isTrialEligible, iapProduct));
            }
        } else if (getIssuesResponse2.paymentConfig.useFeaturedPlans()) {
            ArrayList<Subscription> featuredPlans = new ArrayList<>();
            for (Subscription next : subscriptionPlans2) {
                if (next.isFeatured) {
                    featuredPlans.add(next);
                }
            }
            ArrayList<ProductOffer> offers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(featuredPlans, 10));
            list = offers;
            for (Subscription subscription : featuredPlans) {
                offers.add(ProductOffer.FACTORY.fromSubscription(subscription));
            }
        } else {
            ArrayList<Subscription> paidPlans = new ArrayList<>();
            for (Subscription next : subscriptionPlans2) {
                // plans whose price parses to zero are left out
                if (CommonUtils.toDoubleOrDefault(next.price.replaceAll("[^\\d.]+", ""), -1.0) != 0.0) {
                    paidPlans.add(next);
                }
            }
            ArrayList<ProductOffer> offers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paidPlans, 10));
            for (Subscription subscription : paidPlans) {
                offers.add(ProductOffer.FACTORY.fromSubscription(subscription));
            }
            // If every plan was dropped, the first of subscriptionPlans is offered anyway, even
            // though its price parsed to zero. With no plans at all, items gets CollectionsKt.emptyList().
            list = offers.isEmpty() ? !this.subscriptionPlans.isEmpty() ? kt.a_2.J(ProductOffer.FACTORY.fromSubscription(this.subscriptionPlans.get(0))) : CollectionsKt.emptyList() : offers;
        }
        this.items = list;
    }

    @Override
    public final String toString() {
        // Lists the five inputs; items is not printed.
        StringBuilder builder = android.support.v4.media.b_2.a("PaymentData(subscriptionPlans=");
        builder.append(this.subscriptionPlans);
        builder.append(", userData=");
        builder.append(this.userData);
        builder.append(", getIssuesResponse=");
        builder.append(this.getIssuesResponse);
        builder.append(", premiumInfo=");
        builder.append(this.premiumInfo);
        builder.append(", selectedProduct=");
        builder.append(this.selectedProduct);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Checks the five inputs in constructor order and stops at the first mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentData)) {
            return false;
        }
        PaymentData paymentData = (PaymentData) other;

        if (!tp.i_2.a(this.subscriptionPlans, paymentData.subscriptionPlans)) {
            return false;
        }
        if (!tp.i_2.a(this.userData, paymentData.userData)) {
            return false;
        }
        if (!tp.i_2.a(this.getIssuesResponse, paymentData.getIssuesResponse)) {
            return false;
        }
        if (!tp.i_2.a(this.premiumInfo, paymentData.premiumInfo)) {
            return false;
        }
        if (tp.i_2.a(this.selectedProduct, paymentData.selectedProduct)) {
            return true;
        }

        return false;
    }

    public final int hashCode() {
        // Folds subscriptionPlans, userData and getIssuesResponse with the factor 31, then adds
        // premiumInfo and selectedProduct the same way, counting a null as 0.
        int hashCode = (this.getIssuesResponse.hashCode() + ((this.userData.hashCode() + (this.subscriptionPlans.hashCode() * 31)) * 31)) * 31;
        PremiumProductInfo premiumProductInfo = this.premiumInfo;
        int i = 0;
        int hashCode2 = (hashCode + (premiumProductInfo == null ? 0 : premiumProductInfo.hashCode())) * 31;
        o3.h_2 productDetails = this.selectedProduct;
        if (productDetails != null) {
            i = productDetails.hashCode();
        }
        return hashCode2 + i;
    }
}
