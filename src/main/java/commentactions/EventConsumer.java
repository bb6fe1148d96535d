/*
 * Reloads a thread view when a comment-change event arrives. It does so only when the view already
 * has an article and a thread, and the event's article id equals the thread's.
 */
package commentactions;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import commentevents.CommentEvent;

/** A thread view loads its thread again when the comments of its article changed elsewhere. */
public final class EventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final int mode;

    public EventConsumer(BaseCommentsThreadView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        CommentEvent event = (CommentEvent) value;
        if (view.article != null && view.commentsThread != null && event.articleId != null
                && event.articleId.equals(view.commentsThread.articleId)) {
            // The reload reuses the view's own service, article and target comment key, so the
            // same comment stays targeted.
            view.bindArticle(view.service, view.article, view.targetCommentKey);
        }
    }
}
