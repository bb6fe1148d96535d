package app.model;

/**
 * The comment thread of one article in one issue.
 */
public final class CommentsThread {
    public final String issueId;
    public final String articleId;

    public CommentsThread(String issueId, String articleId) {
        this.issueId = issueId;
        this.articleId = articleId;
    }
}
