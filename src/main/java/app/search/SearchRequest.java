package app.search;

import query.ArticleQuery;

/** One article search to run: the query and the page of results wanted. */
public final class SearchRequest {
    public final ArticleQuery params;
    public final int pageIndex;

    public SearchRequest(ArticleQuery params, int pageIndex) {
        this.params = params;
        this.pageIndex = pageIndex;
    }
}
