package comments;

/** The comments the deep-link router hands on with the screens it opens; Main makes one per router. */
public final class CommentStore {
}
