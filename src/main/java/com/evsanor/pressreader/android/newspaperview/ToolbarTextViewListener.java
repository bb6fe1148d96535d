/*
 * Handles clicks on a page view toolbar button that either opens the text view or goes back,
 * chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.navigation2.AppNavigator;
import app.tools.ScrollTask;

public final class ToolbarTextViewListener implements View.OnClickListener {
    // 0 opens the text view, any other value navigates back
    public final int action;
    public final PageViewToolbar toolbar;

    public ToolbarTextViewListener(PageViewToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The text view opens with null as navigate's view argument; back uses the hosting
                // activity's onBackPressed, as in ToolbarSliderListener.
                toolbar.navigate(ScrollTask.PageLocation.TextView, null);
                return;
            default:
                AppNavigator.findActivity(toolbar.getContext()).onBackPressed();
                return;
        }
    }
}
