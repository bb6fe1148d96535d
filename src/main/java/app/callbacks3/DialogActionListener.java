/*
 * Handles a dialog button press by running one of several actions on target, chosen by kind. The
 * actions are starting a pending download, running a callback, opening authorization, closing the
 * dialog, opening the main screen or library, confirming, going back, or forwarding the click.
 * Each branch casts target to its own type. Kind 6 has no case, so it reaches the default branch
 * along with every other unmatched kind, and that branch treats target as a Function2.
 */
package app.callbacks3;

import android.content.DialogInterface;

import app.core.InterestCellBinder;
import app.confirm.ConfirmationDialog;
import app.core.locator.AppContainer;
import norriria.ui.GiftedIssueFragment;
import app.library.LibraryItem;
import app.ui.handlers.MoreFragment;
import app.navigation2.AppNavigator;
import app.prompts.AuthorizationPrompt;
import app.publications.hub2.PublicationsListFragment;
import app.registration2.RegistrationFragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.functions.Function2;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public DialogActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) this.target;
                // All three conditions must hold: data access not yet confirmed, a mobile
                // connection and a pending download. Otherwise nothing happens.
                if (!libraryItem.dataAccessConfirmed && InterestCellBinder.isMobileConnection() && libraryItem.hasPendingDownload()) {
                    libraryItem.startPendingDownload();
                    return;
                }
                return;
            case 1:
                ((Runnable) this.target).run();
                return;
            case 2:
                AuthorizationPrompt prompt = (AuthorizationPrompt) this.target;
                // The router is looked up from the prompt's root view context.
                AppContainer.getInstance().getNavigationController().openAuthorization(AppNavigator.findRouter(prompt.rootView.getContext()), null, false);
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                GiftedIssueFragment giftedIssueFragment = (GiftedIssueFragment) this.target;
                // The main screen is opened first, then the dialog is cancelled and the
                // gifted-issue screen finished.
                AppContainer.getInstance().getNavigationController().openMainScreen(giftedIssueFragment.getMainRouter());
                dialogInterface.cancel();
                giftedIssueFragment.finish();
                return;
            case 5:
                ConfirmationDialog confirmationDialog = (ConfirmationDialog) this.target;
                // The dialog is cancelled before confirm runs.
                dialogInterface.cancel();
                confirmationDialog.confirm();
                return;
            case 7:
                RouterFragment routerFragment = (RouterFragment) this.target;
                dialogInterface.dismiss();
                // A null router still closes the dialog but opens nothing.
                if (routerFragment != null) {
                    AppContainer.getInstance().getNavigationController().openMyLibrary(routerFragment, null);
                    return;
                }
                return;
            case 8:
                Main main = (Main) this.target;
                dialogInterface.dismiss();
                // The dialog is dismissed before the back press is delivered.
                main.onBackPressed();
                return;
            case 9:
                // While the More screen is finishing, the dialog is left as it is.
                if (!((MoreFragment) this.target).isFinishing()) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 10:
                dialogInterface.dismiss();
                // Going back uses the publications list's router fragment, after the dialog is
                // dismissed.
                AppContainer.getInstance().getNavigationController().goBack(((PublicationsListFragment) this.target).getRouterFragment());
                return;
            default:
                Function2 function2 = (Function2) this.target;
                // The button index is boxed and passed, with the dialog, to the function.
                function2.invoke(dialogInterface, Integer.valueOf(i));
                return;
        }
    }
}
