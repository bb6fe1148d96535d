package comments;

import commentsmodel.ArticleActionInfo;

/** A user's vote on a comment. */
public final class CommentVote {
    private CommentVote() {
    }

    /** The comment voted on and the vote: 1 likes it, any other value dislikes it. */
    public static final class Info {
        public final ArticleActionInfo comment;
        public final int vote;

        public Info(ArticleActionInfo comment, int vote) {
            this.comment = comment;
            this.vote = vote;
        }
    }
}
