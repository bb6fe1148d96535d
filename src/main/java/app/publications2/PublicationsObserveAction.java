/*
 * Undoes the publications view's two LiveData registrations on the search view model: the view
 * stops observing the publications result and its presenter stops observing the download state. It
 * pairs with the observe calls in the layout action and runs inside that action's stored clear
 * function.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import app.publications.hub.CombinedSearchViewModel;

import java.util.Objects;

public final class PublicationsObserveAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchResultsPublicationsView view;
    public final CombinedSearchViewModel viewModel;

    public PublicationsObserveAction(SearchResultsPublicationsView view, CombinedSearchViewModel viewModel) {
        super(0);
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        SearchResultsPublicationsView view = this.view;
        CombinedSearchViewModel viewModel = this.viewModel;
        // A null view throws NullPointerException here, before either removal; removing an
        // observer that is not registered does nothing.
        Objects.requireNonNull(view);
        viewModel.publicationsResult.removeObserver(view);
        viewModel.downloadState.removeObserver(view.presenter);
        return kotlin.Unit.INSTANCE;
    }
}
