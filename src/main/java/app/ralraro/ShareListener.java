/*
 * Share dialog listener: cancelling does nothing, and confirming finds the router for the
 * fragment's context and opens the translation screen through the app router.
 */
package app.ralraro;

import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;
import app.share.ShareDialog;

public final class ShareListener implements ShareDialog.Listener {
    public final RalraRoTextFragment fragment;

    public ShareListener(final RalraRoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        AppContainer.getInstance().getRouter().openTranslation(AppNavigator.finder.findRouter(this.fragment.getContext()));
    }
}
