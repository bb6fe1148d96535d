package app.callbacks3;

import app.publications.hub.SearchViewModel;

/** Runs once the publications list's image addresses are known (mode 6): the list searches with its query. */
public final class CompletionCallback implements io.reactivex.functions.Action {
    public final Object target;
    public final int mode;

    public CompletionCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        SearchViewModel viewModel = (SearchViewModel) target;
        viewModel.search(viewModel.query);
    }
}
