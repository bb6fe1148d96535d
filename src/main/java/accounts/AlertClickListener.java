/*
 * Reacts to a dialog button click by the int type given at construction. Each case casts the
 * shared target to the one class that case expects and acts on it, so a target of the wrong class
 * fails with ClassCastException at click time. Cases dismiss or cancel the dialog, navigate
 * through the AppContainer navigator, call view-model methods or run a stored callback, and none
 * of them reads which.
 */
package accounts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.oem.Main;

import dialog.ConfirmDialog;
import dialog.DialogSpec;

import norriria.ui.GiftedIssueFragment;

import app.publications.hub.PublicationDetailsViewModel;

import app.core.locator.AppContainer;

import app.navigation2.AppNavigator;

import app.publications.hub2.PublicationDetailsFragment;
import app.publications.hub2.PublicationsFragment;

/**
 * Negative or neutral button handling, chosen by type. Every type other than 0 to 8 goes to the
 * default branch and needs a kotlin.jvm.functions.Function0 target.
 */
public final class AlertClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the switch branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int type;
    /**
     * Whatever object the chosen case casts to; its class must match type.
     */
    public final Object target;

    public AlertClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                AccountsFragment activity = (AccountsFragment) this.target;
                // When the host reports it is finishing, the dialog is left as is and nothing else
                // happens.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                GiftedIssueFragment activity = (GiftedIssueFragment) this.target;
                // Sign-in is opened on the fragment's main router before the dialog is cancelled
                // and the host finished; cancel, unlike dismiss, also fires any cancel listener.
                AppContainer.getInstance().getNavigationController().openSignIn(activity.getMainRouter());
                dialog.cancel();
                activity.finish();
                return;
            }
            case 2: {
                DialogSpec spec = (DialogSpec) this.target;
                // No dismiss is called here, and a null action makes the click do nothing.
                Runnable action = spec.negativeButton.action;
                if (action != null) {
                    action.run();
                }
                return;
            }
            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                dialog.dismiss();
                confirmDialog.onResult(false);
                return;
            }
            case 4: {
                io.reactivex.functions.Action action = (io.reactivex.functions.Action) this.target;
                // Action.run declares a checked Exception, so a failure is caught here and passed
                // to the logger rather than escaping onClick.
                try {
                    action.run();
                } catch (Exception e) {
                    mu.a_2.a_3 logger = mu.a_2.a;
                    logger.o("Authorization");
                    logger.d(e);
                }
                return;
            }
            case 5: {
                Main main = (Main) this.target;
                dialog.dismiss();
                main.migrationDialog = null;
                return;
            }
            case 6: {
                Context context = (Context) this.target;
                AppNavigator navigator = AppContainer.getInstance().getNavigationController();
                Bundle bundle = new Bundle();
                // Payment options open with the discount promo code flag off, on the router found
                // for the context, and the dialog is dismissed only afterwards.
                bundle.putBoolean("apply_discount_promocode", false);
                navigator.openPaymentOptions(AppNavigator.finder.findRouter(context), bundle);
                dialog.dismiss();
                return;
            }
            case 7: {
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
                dialog.dismiss();
                PublicationDetailsViewModel viewModel = fragment.viewModel;
                viewModel.downloadEdition(false);
                return;
            }
            case 8: {
                PublicationsFragment fragment = (PublicationsFragment) this.target;
                dialog.dismiss();
                // Dismisses first, then asks the fragment's view model to load its initial data
                // again.
                fragment.viewModel.fetchInitialData();
                return;
            }
            default: {
                // Dismissal comes before the callback, so the completion runs with the dialog
                // already closed.
                kotlin.jvm.functions.Function0 completion = (kotlin.jvm.functions.Function0) this.target;
                dialog.dismiss();
                completion.invoke();
                return;
            }
        }
    }

}
