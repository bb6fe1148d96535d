package params;

/** What a paged list request asks for: the list's path and how many items a page holds. */
public final class PageParams {
    public final String path;
    public final int limit;

    public PageParams(String path, int limit) {
        this.path = path;
        this.limit = limit;
    }
}
