/*
 * Handles clicks on a navigation panel button that either goes back or returns to the page view,
 * chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.navigation2.AppNavigator;
import app.tools.ScrollTask;

public final class NavigationPageViewListener implements View.OnClickListener {
    // 0 navigates back, any other value opens the page view
    public final int action;
    public final NewspaperViewNavigationPanel panel;

    public NavigationPageViewListener(NewspaperViewNavigationPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                AppNavigator.findActivity(panel.getContext()).onBackPressed();
                return;
            default:
                // Tools are made visible before the page view is shown, the reverse of the text
                // view path in NavigationModeListener.
                panel.setToolsVisible(true);
                panel.showLocation(ScrollTask.PageLocation.PageView);
                return;
        }
    }
}
