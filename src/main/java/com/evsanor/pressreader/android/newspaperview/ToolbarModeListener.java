/*
 * Handles clicks on a page view toolbar button, navigating to page mode or to bookmarks, chosen by
 * action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import app.tools.ScrollTask;

public final class ToolbarModeListener implements View.OnClickListener {
    // 0 opens the page mode, any other value opens the bookmarks
    public final int action;
    public final PageViewToolbar toolbar;

    public ToolbarModeListener(PageViewToolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                toolbar.navigate(ScrollTask.PageLocation.PageMode, null);
                return;
            default:
                // Bookmarks pass the toolbar's bookmark button as navigate's second argument,
                // while page mode passes null; the clicked view itself is not used.
                toolbar.navigate(ScrollTask.PageLocation.Bookmarks, toolbar.findViewById(R.id.tools_bookmark));
                return;
        }
    }
}
