package app.search;

/** One search to run: what to look for and from which result on. */
public final class SearchRequest {
    public static final class Params {
        private final String query;

        public Params(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    public final Params params;
    public final int offset;

    public SearchRequest(Params params, int offset) {
        this.params = params;
        this.offset = offset;
    }
}
