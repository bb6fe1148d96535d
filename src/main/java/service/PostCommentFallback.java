/*
 * Turns the server's answer to a post or edit into the comment to show. It uses the comment the
 * answer describes when that parses with an id; otherwise it rebuilds one from what was sent. Both
 * ways return a Single that succeeds at once.
 */
package service;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import commentsmodel.ArticleActionInfo;
import commentsmodel.IssueList;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import threads.LayoutChangeListener;

/**
 * The posted comment: as the server answers it, or, when the answer does not carry it, as it was
 * sent (an edit keeps the edited comment's id and parent).
 */
public final class PostCommentFallback implements Function<JsonElement, SingleSource<ArticleActionInfo>> {
    public final CommentsService poster;
    public final boolean editing;
    public final ArticleActionInfo parent;
    public final String text;
    public final List<LayoutChangeListener> attachments;
    public final IssueList thread;

    public PostCommentFallback(CommentsService poster, boolean editing, ArticleActionInfo parent, String text,
                               List<LayoutChangeListener> attachments, IssueList thread) {
        this.poster = poster;
        this.editing = editing;
        this.parent = parent;
        this.text = text;
        this.attachments = attachments;
        this.thread = thread;
    }

    @Override
    public SingleSource<ArticleActionInfo> apply(JsonElement answer) {
        if (answer != null && answer.isJsonObject()) {
            ArticleActionInfo posted = ArticleActionInfo.fromJson(answer.getAsJsonObject());
            // A null answer, one that is not an object, or an object whose parsed id is null all
            // fall through to the rebuilt comment.
            if (posted.id != null) return Single.just(posted);
        }
        ArticleActionInfo comment = new ArticleActionInfo();
        // An edit takes the edited comment's id, key and parent. A reply only points its parent at
        // the comment replied to. With no parent the comment stays top level.
        if (editing && parent != null) {
            comment.id = parent.id;
            comment.key = parent.key;
            comment.parentId = parent.parentId;
        } else if (parent != null) {
            comment.parentId = parent.id;
        }
        comment.text = text;
        // A copy, so later changes to the caller's list do not reach the comment.
        comment.attachments = new ArrayList<>(attachments);
        return Single.just(comment);
    }
}
