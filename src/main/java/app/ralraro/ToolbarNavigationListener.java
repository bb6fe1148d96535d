/*
 * Navigation bar listener for a text fragment. Navigating opens the translation screen through the
 * router found for the fragment's context, the same call ShareListener makes on confirm. The info
 * action shows the fragment's info dialog.
 */
package app.ralraro;

import app.core.locator.AppContainer;
import app.di4.NavigationBar;
import app.navigation2.AppNavigator;

public final class ToolbarNavigationListener implements NavigationBar.Listener {
    public final RalraRoTextFragment fragment;

    public ToolbarNavigationListener(final RalraRoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNavigate() {
        AppContainer.getInstance().getRouter().openTranslation(AppNavigator.finder.findRouter(this.fragment.getContext()));
    }

    @Override
    public final void onInfoClick() {
        final RalraRoTextFragment fragment = this.fragment;
        RalraRoTextFragment.Companion item = RalraRoTextFragment.Companion;
        fragment.showInfoDialog();
    }
}
