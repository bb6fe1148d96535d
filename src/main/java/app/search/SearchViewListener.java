/*
 * Forwards each text change in the SearchView to the fragment's view model as a SearchQueryChanged
 * event. It does nothing on open, close or submit.
 */
package app.search;

import com.evsanor.pressreader.android.view.SearchView;

import app.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewListener implements SearchView.SearchListener {
    public final SearchFragment fragment;

    @Override
    public final void onQueryChanged(String value) {
        BaseViewModel viewModel = fragment.viewModel;
        // The fragment assigns viewModel in bindContent; a text change before that throws.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Every change is sent as it arrives, with no debouncing here.
        viewModel.dispatch(new SearchEvent.SearchQueryChanged(value));
    }

    public SearchViewListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * These callbacks are intentionally empty; a search is driven only by query changes.
     */
    @Override
    public final void onSearchOpened() {}

    @Override
    public final void onSearchClosed() {}

    @Override
    public final void onSubmitted() {}
}
