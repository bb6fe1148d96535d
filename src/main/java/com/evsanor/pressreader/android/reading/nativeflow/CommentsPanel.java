package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Holds the add-comment form over the article view while it is open; one form at a time. */
public final class CommentsPanel {
    public final FrameLayout container;
    public View content;

    public CommentsPanel(FrameLayout container) {
        this.container = container;
    }

    public void show(View form) {
        hide();
        content = form;
        container.addView(form, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (content != null) {
            container.removeView(content);
            content = null;
        }
    }
}
