package com.braze.ui.contentcards.view;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

/**
 * The app's click listeners built as {@code new ClickListeners(target, first, second, mode)} (the decompiled
 * app keeps this class in the Braze package).
 */
public final class ClickListeners implements View.OnClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public ClickListeners(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 2: {
                // A tapped attachment preview is taken off the comment, with its layout.
                AddCommentView commentView = (AddCommentView) target;
                commentView.attachments.remove(second);
                commentView.attachmentList.removeView((View) first);
                commentView.attachmentList.setVisibility(commentView.attachments.size() > 0 ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
