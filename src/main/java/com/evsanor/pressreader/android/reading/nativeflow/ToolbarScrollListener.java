package com.evsanor.pressreader.android.reading.nativeflow;

import androidx.appcompat.widget.Toolbar;

/** Slides the toolbar out while the content scrolls down and back in while it scrolls up. */
public class ToolbarScrollListener {
    public void onScrolled(Toolbar toolbar, int dy) {
        float offset = Math.max(-toolbar.getHeight(), Math.min(0, toolbar.getTranslationY() - dy));
        toolbar.setTranslationY(offset);
    }
}
