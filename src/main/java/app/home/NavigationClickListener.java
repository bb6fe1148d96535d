/*
 * Click listener for the home fragment's navigation actions; its behaviour is chosen by the action
 * code given at construction.
 */
package app.home;

import android.view.View;

import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

/**
 * Action 0 opens the search; any other value opens the RSS channels or the collections.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public NavigationClickListener(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AppNavigator navigationController = AppContainer.getInstance().getNavigationController();
                // Search is opened from the fragment's router fragment with an empty query string.
                navigationController.openSearch(fragment.getRouterFragment(), "");
                break;
            }
            default:
                // Every action code other than 0 takes this branch, including negative ones.
                fragment.openRssOrCollections();
                break;
        }
    }
}
