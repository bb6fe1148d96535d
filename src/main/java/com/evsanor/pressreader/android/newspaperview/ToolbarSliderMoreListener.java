/*
 * Handles clicks on a page view toolbar button that opens either the page slider or the More
 * location, chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.tools.ScrollTask;

public final class ToolbarSliderMoreListener implements View.OnClickListener {
    // 0 opens the page slider, any other value opens More
    public final int action;
    public final PageViewToolbar toolbar;

    public ToolbarSliderMoreListener(PageViewToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Both paths pass the clicked view as navigate's second argument.
                toolbar.navigate(ScrollTask.PageLocation.PageSlider, v);
                return;
            default:
                toolbar.navigate(ScrollTask.PageLocation.More, v);
                return;
        }
    }
}
