/*
 * Does the post or edit when subscribed, on whatever thread subscribes, and hands the server's
 * answer to the emitter. action alone tells the service which of the two to do.
 */
package service;

import com.google.gson.JsonElement;

import java.util.List;

import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import threads.LayoutChangeListener;

/** Sends the comment through the comments service; the server's answer comes back. */
public final class PostCommentTask implements SingleOnSubscribe<JsonElement> {
    public final CommentsService poster;
    public final boolean editing;
    public final ArticleActionInfo parent;
    public final String action;
    public final IssueList thread;
    public final String text;
    public final List<LayoutChangeListener> attachments;

    public PostCommentTask(CommentsService poster, boolean editing, ArticleActionInfo parent, String action,
                           IssueList thread, String text, List<LayoutChangeListener> attachments) {
        this.poster = poster;
        this.editing = editing;
        this.parent = parent;
        this.action = action;
        this.thread = thread;
        this.text = text;
        this.attachments = attachments;
    }

    @Override
    public void subscribe(SingleEmitter<JsonElement> emitter) throws Exception {
        // send blocks until the request ends. If it throws, the exception leaves subscribe, and
        // RxJava's create delivers it to the subscriber as an error instead of a success.
        emitter.onSuccess(poster.send(thread, action, parent, text, attachments));
    }
}
