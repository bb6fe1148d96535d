/*
 * Callback passed to acknowledgePurchase: it logs the product and issue, opens the confirmation
 * screen through showConfirmation, then records the confirmed purchase. If getIssueResponse throws
 * while the log text is built, neither later step runs.
 */
package app.payment2;

import logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnPurchaseAcknowledgedAction extends Lambda implements Function0 {
    
    public OnPurchaseAcknowledgedAction(PaymentViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Logger.ROOT.log("Payment", new StringBuilder("item purchased-2: ").append(this.viewModel.getIssueResponse().getProductName()).append(' ').append(this.viewModel.getIssueResponse().getIssueId()).toString());
        this.viewModel.showConfirmation();
        this.viewModel.analyticsTracker.trackPurchaseConfirmed();
        return Unit.INSTANCE;
    }

    public final PaymentViewModel viewModel;
    

}
