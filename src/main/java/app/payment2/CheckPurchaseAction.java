/*
 * Callback run after a purchase check: it logs the product and issue, asks the view model to
 * reload payment info, then records a monthly or a regular purchase depending on the purchase's
 * SKUs.
 */
package app.payment2;

import logging.Logger;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.regex.Pattern;

public final class CheckPurchaseAction extends Lambda implements Function0 {
    
    public CheckPurchaseAction(PaymentViewModel viewModel, Purchase purchase) {
        super(0);
        this.viewModel = viewModel;
        this.$purchase = purchase;
    }

    @Override
    public final Object invoke() {
        Logger.ROOT.log("Payment", new StringBuilder("item purchased-1: ").append(this.viewModel.getIssueResponse().getProductName()).append(' ').append(this.viewModel.getIssueResponse().getIssueId()).toString());
        this.viewModel.loadPaymentInfo();
        // Monthly subscription SKUs are tracked separately from other purchases
        Iterator iter = this.$purchase.getSkus().iterator();
        boolean found = false;
        while(iter.hasNext()) {
            // Pattern.matches needs the whole SKU to match: the fixed prefix, an optional dot with
            // up to 20 letters or digits, then .1month. The prefix plus .gold.1month matches, but
            // a SKU ending in .1month.trial does not. The first match ends the loop, and an empty
            // SKU list counts as a regular purchase.
            if(Pattern.matches("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", ((String) iter.next()))) {
                found = true;
                break;
            }
        }
        if(found) {
            this.viewModel.analyticsTracker.trackMonthlyPurchase();
        } else {
            this.viewModel.analyticsTracker.trackPurchase();
        }

        return Unit.INSTANCE;
    }

    public final PaymentViewModel viewModel;
    public final Purchase $purchase;
    

}
