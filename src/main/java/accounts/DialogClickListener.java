/*
 * Handles a dialog click by the int type given at construction, casting the shared target to the
 * class each case expects. Case 4 and the default use which as the clicked list item, while the
 * other cases ignore it and act on an activity, a callback or the app settings screen.
 */
package accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.ValuePair;

import databinding.FragmentOptionSettingsBinding;

import norriria.ui.GiftedIssueFragment;

import app.core.locator.AppContainer;

import settings.OptionSettingsFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                AccountsFragment activity = (AccountsFragment) this.target;
                // The refresh event is sent even when the host is finishing; only the dismiss
                // depends on that check.
                activity.sendEvent(ServiceEvent.RefreshEvent.INSTANCE);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                GiftedIssueFragment activity = (GiftedIssueFragment) this.target;
                dialog.cancel();
                activity.finish();
                return;
            }
            case 2: {
                Activity activity = (Activity) this.target;
                Intent intent = new Intent();
                // Opens the system app-details screen for this package, and the result returns to
                // the activity under request code 22001.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 22001);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function0 positiveCallback = (kotlin.jvm.functions.Function0) this.target;
                positiveCallback.invoke();
                return;
            }
            case 4: {
                ValuePair autoCleanUpPeriods = (ValuePair) this.target;
                dialog.dismiss();
                // The first item has no entry in the periods array
                int period = which != 0 ? ((int[]) autoCleanUpPeriods.second)[which - 1] : -1;
                AppContainer.getInstance().getUserSettings().setAutoCleanUpPeriod(period);
                AppContainer.getInstance().getMyLibraryCatalog().cleanUp();
                return;
            }
            case 5: {
                Runnable action = (Runnable) this.target;
                dialog.dismiss();
                // A null Runnable is allowed, and the dialog is still dismissed.
                if (action != null) {
                    action.run();
                }
                return;
            }
            default: {
                OptionSettingsFragment fragment = (OptionSettingsFragment) this.target;
                // The selection must change before getSelectedTitle is read, so the description
                // shows the newly chosen option.
                fragment.getViewModel().selection.select(which);
                fragment.getBinding().content.optionItem.setDescription(fragment.getString(fragment.getViewModel().getSelectedTitle()));
                dialog.dismiss();
                return;
            }
        }
    }

}
