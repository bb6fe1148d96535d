package commentevents;

/** Posted when an article's comments changed (a comment added, edited or removed). */
public final class CommentEvent {
    public final String articleId;

    public CommentEvent(String articleId) {
        this.articleId = articleId;
    }
}
