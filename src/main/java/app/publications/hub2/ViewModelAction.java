/*
 * No-argument callback that asks the owning SearchFragment's CombinedSearchViewModel to reset its
 * search, then returns Unit.
 */
package app.publications.hub2;

import app.publications.hub.CombinedSearchViewModel;

public final class ViewModelAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchFragment owner;

    public ViewModelAction(SearchFragment searchFragment) {
        super(0);
        this.owner = searchFragment;
    }

    @Override
    public final Object invoke() {
        CombinedSearchViewModel searchViewModel2 = this.owner.viewModel;
        if (searchViewModel2 != null) {
            searchViewModel2.resetSearch();
            return kotlin.Unit.INSTANCE;
        }
        // With viewModel still null the method never returns normally: it ends in a throw after
        // the call below.
        tp.i_2.o("viewModel");
        throw null;
    }
}
