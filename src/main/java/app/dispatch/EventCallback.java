package app.dispatch;

import app.publications.hub.SearchViewModel;

/** Bus event consumer of the publications list (kind 29: changed subscriptions run the search again). */
public final class EventCallback implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public EventCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        SearchViewModel viewModel = (SearchViewModel) target;
        viewModel.search(viewModel.query);
    }
}
