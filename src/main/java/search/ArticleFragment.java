package search;

/** A state a search filter publishes; results holds what the sections show. */
public class ArticleFragment<T> {
    public T results;
}
