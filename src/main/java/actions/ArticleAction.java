package actions;

/** An action that can be taken on an article or page set. */
public interface ArticleAction {
}
