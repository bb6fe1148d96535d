package search;

import query.ArticleQuery;

/** An article search: what to look for and how many rows to load. */
public final class ArticleSearchParams {
    public final ArticleQuery query;
    public final int limit;

    public ArticleSearchParams(ArticleQuery query, int limit) {
        this.query = query;
        this.limit = limit;
    }
}
