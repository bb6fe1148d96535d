package callbacks;

/** Binds the cells of the home feed; injectedArticleId names an article to show first, or is null. */
public final class InterestCellBinder implements CellBinder {
    public final String injectedArticleId;

    public InterestCellBinder(String injectedArticleId) {
        this.injectedArticleId = injectedArticleId;
    }
}
