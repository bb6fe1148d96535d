/*
 * Callback for a completed purchase plus a cancelled flag. It logs the product list and forwards
 * to the view model's handlePurchase only when the purchase's first product id matches the view
 * model's pending product id.
 */
package app.payment;

import kotlin.collections.CollectionsKt;
import com.android.billingclient.api.Purchase;

public final class PurchaseHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final PaymentViewModel viewModel;

    public PurchaseHandler(PaymentViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Purchase newPurchase = (Purchase) obj;
        boolean userCancelled = (Boolean) obj2;

        tp.i_2.f(newPurchase, "purchase");

        // firstOrNull yields null for a purchase with no products instead of throwing, and when a
        // purchase lists several products only the first is compared.
        Object productId = CollectionsKt.firstOrNull(newPurchase.c());

        if (tp.i_2.a(productId, this.viewModel.pendingProductId)) {
            PaymentViewModel this$0 = this.viewModel;

            Boolean userCancelledValue = userCancelled;
            mu.a_2.a_3 logTree = mu.a_2.a;
            logTree.a(android.support.v4.media.a_2.g(logTree, "IAP", "purchased products: ").append(CollectionsKt.joinToString(newPurchase.c(), ", ", "", "", -1, "...", null)).append(' ').append(newPurchase.a()).toString());
            this$0.handlePurchase(newPurchase, userCancelledValue, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
