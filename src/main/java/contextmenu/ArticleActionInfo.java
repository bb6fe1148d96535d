package contextmenu;

/** What a comment request on an article asks for; mode is handed to the comment input. */
public final class ArticleActionInfo {
    public String mode;
}
