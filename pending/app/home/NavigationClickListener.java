package app.home;

import android.view.View;

import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

/**
 * Action 0 navigates through the app-wide navigator; any other value calls onActionClicked.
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
                // Mask 4 sets bit 2, so the third argument, the null, is replaced by its default
                // value.
                AppNavigator.navigate$default(navigationController, fragment.getRouterFragment(), false, null, 4, null);
                break;
            }
            default:
                fragment.onActionClicked();
                break;
        }
    }
}
