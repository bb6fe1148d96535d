/*
 * Ends the wrapped PaymentOptionsFragment with result code 0 and no data when invoked as a
 * no-argument Kotlin function; the purchase path in EventRelay ends the same fragment with -1
 * instead.
 */
package app.payment.options;

import app.flow.ui.BaseDialogFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DismissFragmentAction extends Lambda implements Function0 {
    public final PaymentOptionsFragment fragment;

    @Override
    public final Object invoke() {
        final BaseDialogFragment fragment = this.fragment;
        final int default_VALUE = PaymentOptionsFragment.DEFAULT_VALUE;
        fragment.finishWithResult(0, null);
        return Unit.INSTANCE;
    }

    public DismissFragmentAction(final PaymentOptionsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
