/*
 * Serves two different switches through one listener class, chosen by kind. Kind 0 belongs to the
 * auto-translation settings screen: the checked state is logged to analytics as ALLOWED or DENIED,
 * then written to the repository. Every other kind treats the owner as an OrderFragment and
 * dispatches a subscription action, but only while that fragment's data is not yet loaded.
 */
package app.autotranslate;

import android.widget.CompoundButton;

import app.navigation.Navigator;
import app.flow.ui.BaseBindingFragment;
import app.actions.CatalogAction;
import app.actions.OrderFragment;

import java.util.Objects;

import tp.i_2;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseBindingFragment owner;
    /**
     * Picks the branch and fixes the owner's expected type; a mismatched owner fails with
     * ClassCastException when the switch changes.
     */
    public final int kind;

    public ToggleListener(BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AutoTranslateSettingsFragment autoTranslateSettingsFragment = (AutoTranslateSettingsFragment) this.owner;
                int position = AutoTranslateSettingsFragment.DEFAULT_POSITION;
                i_2.f(autoTranslateSettingsFragment, "this$0");
                Navigator.PermissionStatus permissionStatus = isChecked ? Navigator.PermissionStatus.ALLOWED : Navigator.PermissionStatus.DENIED;
                AutoTranslationViewModel viewModel = autoTranslateSettingsFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                i_2.f(permissionStatus, "action");
                viewModel.analytics.setPermissionState(permissionStatus);
                autoTranslateSettingsFragment.getViewModel().repository.setEnabled(isChecked);
                return;
        }
        OrderFragment orderFragment = (OrderFragment) this.owner;
        int orderArg = OrderFragment.NO_ARG;
        i_2.f(orderFragment, "this$0");
        if (!orderFragment.isDataLoaded) {
            orderFragment.dispatchAction(new CatalogAction.OnSetSubscription(isChecked));
        }
    }
}
