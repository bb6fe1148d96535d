package app.search;

/** Keeps the search filter's state; a SearchFilter writes loaded filter items into it. */
public final class SearchFilterRepository {
    public final SearchFilterState state = new SearchFilterState();

    public final class SearchFilter {
        public final SearchFilterRepository outer = SearchFilterRepository.this;
    }
}
