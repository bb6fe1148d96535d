package app.paging;

/** Page counter of a paged list, starting at the first page given. */
public final class Paginator {
    public int page;

    public Paginator(int page) {
        this.page = page;
    }
}
