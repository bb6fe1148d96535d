/*
 * Positive-button counterpart of AlertClickListener: the int type picks a case that casts the
 * shared target and acts on it, such as finishing GiftedIssueFragment, opening sign-in, confirming
 * a ConfirmDialog or starting an edition download. Only the default case reads which, forwarding
 * it with the dialog to a two-argument callback.
 */
package accounts;

import android.content.Context;
import android.content.DialogInterface;

import dialog.ConfirmDialog;
import dialog.DialogSpec;

import norriria.ui.GiftedIssueFragment;

import app.publications.hub.PublicationDetailsViewModel;

import app.core.locator.AppContainer;

import app.navigation2.AppNavigator;

import app.publications.hub2.PublicationDetailsFragment;

import kotlin.jvm.functions.Function2;

/**
 * Positive button handling, chosen by type. There is no case 4, so type 4 falls to the default and
 * needs a Function2 target.
 */
public final class PromptClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public PromptClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                AccountsFragment activity = (AccountsFragment) this.target;
                // Both the dismiss and the OpenSettingsEvent are skipped when the host is
                // finishing.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                    activity.sendEvent(ServiceEvent.OpenSettingsEvent.INSTANCE);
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
                DialogSpec spec = (DialogSpec) this.target;
                // No dismiss is called here, and a null action leaves the click with no effect.
                Runnable action = spec.positiveButton.action;
                if (action != null) {
                    action.run();
                }
                return;
            }
            case 3:
                ((ConfirmDialog) this.target).onResult(true);
                return;
            case 5: {
                kotlin.jvm.functions.Function0 doOnMessageClose = (kotlin.jvm.functions.Function0) this.target;
                // The callback runs before the dismiss, the reverse of the order in
                // AlertClickListener's default case.
                doOnMessageClose.invoke();
                dialog.dismiss();
                return;
            }
            case 6: {
                Context context = (Context) this.target;
                dialog.dismiss();
                AppNavigator navigator = AppContainer.getInstance().getNavigationController();
                // Uses the static AppNavigator.findRouter, whereas the payment path goes through
                // AppNavigator.finder.
                navigator.openSignIn(AppNavigator.findRouter(context));
                return;
            }
            case 7: {
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
                dialog.dismiss();
                PublicationDetailsViewModel viewModel = fragment.viewModel;
                // true is the positive answer, the counterpart of downloadEdition(false) in
                // AlertClickListener type 7.
                viewModel.downloadEdition(true);
                return;
            }
            default: {
                Function2 callback = (Function2) this.target;
                // The dialog is not dismissed here; closing it is left to the callback, which
                // receives both the dialog and which.
                callback.invoke(dialog, which);
                return;
            }
        }
    }

}
