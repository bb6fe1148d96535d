/*
 * Click listener for actions on the multiple-RSS home page. Action 0 opens search with an empty
 * query from the page's router fragment, and every other code acts as back navigation.
 */
package app.home;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;

public final class PageActionClickListener implements View.OnClickListener {
    public final int action;
    public final MultipleRssHomeController page;

    public PageActionClickListener(MultipleRssHomeController page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AppNavigator navigationController = AppContainer.getInstance().getNavigationController();
                navigationController.openSearch(page.getRouterFragment(), "");
                break;
            }
            default: {
                ComponentActivity activity = page.getActivityAsBase();
                if (activity != null) {
                    // Back is sent to the page's activity only when the page still has one;
                    // otherwise the click does nothing.
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
