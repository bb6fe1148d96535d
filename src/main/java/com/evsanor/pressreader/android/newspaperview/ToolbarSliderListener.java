/*
 * Handles clicks on a page view toolbar button that either opens the page slider or goes back,
 * chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.navigation2.AppNavigator;
import app.tools.ScrollTask;

public final class ToolbarSliderListener implements View.OnClickListener {
    // 0 opens the page slider, any other value navigates back
    public final int action;
    public final PageViewToolbar toolbar;

    public ToolbarSliderListener(PageViewToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The clicked view is passed to navigate along with the slider location; back uses
                // the hosting activity's onBackPressed.
                toolbar.navigate(ScrollTask.PageLocation.PageSlider, v);
                return;
            default:
                AppNavigator.findActivity(toolbar.getContext()).onBackPressed();
                return;
        }
    }
}
