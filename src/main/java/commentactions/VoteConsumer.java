package commentactions;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import commentsadapter.CommentsAdapter;

/** A counted vote: the comment takes the user's vote and the new counts, and its row is redrawn. */
public final class VoteConsumer implements jo.e_2<Object> {
    public final BaseCommentsThreadView view;
    public final CommentsAdapter.CommentEntry entry;
    public final int mode;

    public VoteConsumer(BaseCommentsThreadView view, CommentsAdapter.CommentEntry entry, int mode) {
        this.view = view;
        this.entry = entry;
        this.mode = mode;
    }

    /** The result is {vote, likes, dislikes} as the server counted them. */
    @Override
    public void accept(Object result) {
        int[] counts = (int[]) result;
        entry.comment.userVote = counts[0];
        entry.comment.likesCount = counts[1];
        entry.comment.dislikesCount = counts[2];
        view.refreshComment(entry);
    }
}
