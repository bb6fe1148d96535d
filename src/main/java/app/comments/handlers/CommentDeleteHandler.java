package app.comments.handlers;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import commentsadapter.CommentsAdapter;

/** A comment was deleted: the progress goes away and the thread is loaded again without it. */
public final class CommentDeleteHandler implements io.reactivex.functions.Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final CommentsAdapter.CommentEntry entry;
    public final int mode;

    public CommentDeleteHandler(BaseCommentsThreadView view, CommentsAdapter.CommentEntry entry, int mode) {
        this.view = view;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void accept(Object response) {
        view.dismissProgress();
        view.bindArticle(view.service, view.article, null);
    }
}
