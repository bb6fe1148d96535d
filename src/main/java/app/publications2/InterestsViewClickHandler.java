/*
 * A one-argument function that rebinds the search results interests view to the stored lifecycle
 * owner and view model through the companion's bind, whichever view it is given.
 */
package app.publications2;

import android.view.View;

import app.publications.hub.CombinedSearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

public final class InterestsViewClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchResultsInterestsView view;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final CombinedSearchViewModel viewModel;

    public InterestsViewClickHandler(SearchResultsInterestsView view, androidx.lifecycle.LifecycleOwner owner, CombinedSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a View or the cast throws ClassCastException; beyond that it plays
        // no part in the binding.
        tp.i_2.f((View)obj, "it");
        SearchResultsInterestsView.Companion.bind(view, owner, viewModel);
        return kotlin.Unit.INSTANCE;
    }
}
