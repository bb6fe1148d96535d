package commentsmodel;

/** One item attached to a comment (an image or a video link), known by its id. */
public class CommentItem {
    public String id;

    public CommentItem(String id) {
        this.id = id;
    }
}
