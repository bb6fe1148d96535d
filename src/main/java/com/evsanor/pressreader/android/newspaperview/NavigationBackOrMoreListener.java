/*
 * Handles clicks on a navigation panel button, choosing by action between going back and showing
 * the More location.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.navigation2.AppNavigator;
import app.tools.ScrollTask;

public final class NavigationBackOrMoreListener implements View.OnClickListener {
    // 0 navigates back, any other value opens the More location
    public final int action;
    public final NewspaperViewNavigationPanel panel;

    public NavigationBackOrMoreListener(NewspaperViewNavigationPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Back goes through the hosting activity's onBackPressed, so it behaves like the
                // system back key.
                AppNavigator.findActivity(panel.getContext()).onBackPressed();
                return;
            default:
                panel.showLocation(ScrollTask.PageLocation.More);
                return;
        }
    }
}
