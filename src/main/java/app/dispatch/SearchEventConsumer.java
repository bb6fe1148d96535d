package app.dispatch;

import app.catalog.PublicationsFilterViewModel;
import app.search.SearchViewModel;

/** Event consumer of the search screen: kind picks the branch, and target must be its type. */
public final class SearchEventConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public SearchEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        // kind 28: subscriptions changed, so the publications are searched again with the same query.
        PublicationsFilterViewModel publications = ((SearchViewModel) target).publicationsViewModel;
        publications.searchFiltered(publications.filter.query);
    }
}
