/*
 * Handles clicks on a navigation panel button, opening either the radio location or the text view,
 * chosen by action.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.tools.ScrollTask;

public final class NavigationModeListener implements View.OnClickListener {
    // 0 opens the radio, any other value opens the text view
    public final int action;
    public final NewspaperViewNavigationPanel panel;

    public NavigationModeListener(NewspaperViewNavigationPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                panel.showLocation(ScrollTask.PageLocation.Radio);
                return;
            default:
                // The tools are hidden before the text view is shown; the radio path leaves their
                // visibility unchanged.
                panel.setToolsVisible(false);
                panel.showLocation(ScrollTask.PageLocation.TextView);
                return;
        }
    }
}
