package app.consumers;

import app.core.Resource;
import app.publications.hub.SearchViewModel;

/** Error consumer of a search for a term (kind 11: the book search shows the failure). */
public final class IndexedConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final String term;
    public final int kind;

    public IndexedConsumer(Object target, String term, int kind) {
        this.target = target;
        this.term = term;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
        ((SearchViewModel) target).bookSearchResult.setValue(new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0));
    }
}
