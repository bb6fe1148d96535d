package handlers;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

/** The write-comment button of the inline comments (kind 21): the host opens a new comment form. */
public final class WriteCommentClickListener implements View.OnClickListener {
    public final RawCommentsThreadView view;
    public final int kind;

    public WriteCommentClickListener(RawCommentsThreadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        view.host.showAddComment(null, 0);
    }
}
