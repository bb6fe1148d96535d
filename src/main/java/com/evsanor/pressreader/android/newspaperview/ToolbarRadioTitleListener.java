/*
 * Handles clicks on a page view toolbar button, navigating to the radio or the title location,
 * chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.tools.ScrollTask;

public final class ToolbarRadioTitleListener implements View.OnClickListener {
    // 0 opens the radio, any other value opens the title
    public final int action;
    public final PageViewToolbar toolbar;

    public ToolbarRadioTitleListener(PageViewToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Both paths pass null as navigate's view argument, unlike the slider listeners,
                // which pass the clicked view.
                toolbar.navigate(ScrollTask.PageLocation.Radio, null);
                return;
            default:
                toolbar.navigate(ScrollTask.PageLocation.Title, null);
                return;
        }
    }
}
