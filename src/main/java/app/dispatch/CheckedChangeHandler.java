/*
 * Bundles two switch listeners behind one class, chosen by kind, and casts the shared fragment
 * owner to the type each branch needs. The caller must pair kind with a matching owner, or the
 * cast fails. Kind 0 forwards the new checked state to an account details fragment as a
 * checked-changed action. Any other kind forwards it to an order fragment as an
 * include-supplements action.
 */
package app.dispatch;

import android.widget.CompoundButton;

import app.actions.CatalogAction;
import app.actions.OrderFragment;
import app.flow.ui.BaseBindingFragment;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the bundled listeners runs.
    public final int kind;
    public final BaseBindingFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment owner = (AccountDetailsFragment) this.owner;
                AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
                tp.i_2.f(owner, "this$0");
                owner.dispatchAction(new FeedAction.CheckedChanged(isChecked));
                return;
            }
            default: {
                OrderFragment order = (OrderFragment) this.owner;
                int noArg = OrderFragment.NO_ARG;
                tp.i_2.f(order, "this$0");
                // Dispatched only while isDataLoaded is false; once it is true, toggling the
                // switch sends nothing.
                if (!order.isDataLoaded) {
                    order.dispatchAction(new CatalogAction.OnSetIncludeSupplements(isChecked));
                }
            }
        }
    }

    public CheckedChangeHandler(BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
