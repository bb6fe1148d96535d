package app.search;

/** How many results one page of a search holds. */
public final class PagingConfig {
    public final int pageSize;

    public PagingConfig(int pageSize) {
        this.pageSize = pageSize;
    }
}
