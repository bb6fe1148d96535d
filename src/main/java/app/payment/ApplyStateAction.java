/*
 * Zero-argument callback that, when invoked, reruns the view model's issue-data load with the
 * loading flag captured at construction and returns Unit.
 */
package app.payment;

public final class ApplyStateAction  extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final PaymentViewModel viewModel;

    public final boolean loading;

    public ApplyStateAction(PaymentViewModel paymentViewModel, boolean z) {
        super(0);

        this.viewModel = paymentViewModel;
        this.loading = z;
    }

    @Override
    public final Object invoke() {

        this.viewModel.loadIssueData(this.loading);

        return kotlin.Unit.INSTANCE;
    }
}
