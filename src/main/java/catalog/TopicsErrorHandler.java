package catalog;

import app.catalog.CatalogViewModel;

/** A failed topics fetch is logged; the topics on screen stay as they are. */
public final class TopicsErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final CatalogViewModel repository;
    public final int kind;

    public TopicsErrorHandler(CatalogViewModel repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
    }
}
