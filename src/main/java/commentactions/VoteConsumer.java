package commentactions;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import commentsadapter.CommentsAdapter;

/** A counted vote: the progress goes, the comment takes the user's vote and the new counts, and its row is redrawn. */
public final class VoteConsumer implements io.reactivex.functions.Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final CommentsAdapter.CommentEntry entry;
    public final int mode;

    public VoteConsumer(BaseCommentsThreadView view, CommentsAdapter.CommentEntry entry, int mode) {
        this.view = view;
        this.entry = entry;
        this.mode = mode;
    }

    /** The result is {likes, dislikes, row position} as the server counted them; the user's vote is the entry's. */
    @Override
    public void accept(Object result) {
        int[] counts = (int[]) result;
        entry.comment.userVote = entry.vote;
        entry.comment.likesCount = counts[0];
        entry.comment.dislikesCount = counts[1];
        view.dismissProgress();
        view.refreshComment(entry);
    }
}
