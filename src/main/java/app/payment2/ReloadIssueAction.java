/*
 * Zero-argument callback whose only effect is recording a monthly purchase through the held view
 * model's analytics tracker, then returning Unit.
 */
package app.payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadIssueAction extends Lambda implements Function0 {
    
    public ReloadIssueAction(PaymentViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        viewModel.analyticsTracker.trackMonthlyPurchase();
        return Unit.INSTANCE;
    }

    public final PaymentViewModel viewModel;

}
