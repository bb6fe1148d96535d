/*
 * One-argument callback handed to PaywallEvent.StartOrder, which receives the order's Boolean
 * outcome. A false outcome does nothing. On true, the path depends on the held purchase and
 * isSuccessful: with no purchase it logs and reloads payment info; with a purchase and
 * isSuccessful TRUE it runs checkPurchase with CheckPurchaseAction; otherwise it acknowledges the
 * purchase with OnPurchaseAcknowledgedAction.
 */
package app.payment2;

import logging.Logger;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseResultAction extends Lambda implements Function1 {
    
    public PurchaseResultAction(PaymentViewModel viewModel) {
        super(1);
        // Both fields are final and set to null here, so they stay null for the object's life.
        this.purchase = null;
        this.isSuccessful = null;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object v) {
        // The argument must be a non-null Boolean; any other value fails the cast or the unboxing.
        boolean success = ((Boolean)v).booleanValue();
        if(success) {
            Purchase purchase = this.purchase;
            if(purchase != null) {
                if(Intrinsics.areEqual(this.isSuccessful, Boolean.TRUE)) {
                    PaymentViewModel viewModel;
                    if(purchase.isAcknowledged()) {
                        Logger.ROOT.log("Payment", new StringBuilder("item already acknowledged: ").append(this.viewModel.getIssueResponse().getProductName()).append(' ').append(this.viewModel.getIssueResponse().getIssueId()).append(' ').toString());
                        // After this log line the method throws
                        // UninitializedPropertyAccessException instead of returning.
                        Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
                        throw null;
                    }

                    viewModel = this.viewModel;
                    viewModel.billingService.checkPurchase(this.purchase, new CheckPurchaseAction(viewModel, this.purchase));
                }
                else {
                    PaymentViewModel viewModel = this.viewModel;
                    viewModel.billingService.acknowledgePurchase(this.purchase, new OnPurchaseAcknowledgedAction(viewModel));
                }
            }
            else {
                Logger.ROOT.log("Payment", new StringBuilder("item purchased-3: ").append(this.viewModel.getIssueResponse().getProductName()).append(' ').append(this.viewModel.getIssueResponse().getIssueId()).toString());
                this.viewModel.loadPaymentInfo();
            }
        }
        
        return Unit.INSTANCE;
    }

    public final Purchase purchase;
    public final Boolean isSuccessful;
    public final PaymentViewModel viewModel;
    

}
