/*
 * On each scroll of the interests list, marks filters as not ready when the list moved vertically,
 * and asks the view model for more sections when the count from a3.ErrorMapper.remainingItems is
 * under 20.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.publications.hub.CombinedSearchViewModel;

public final class InterestsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsInterestsView view;

    public InterestsScrollListener(SearchResultsInterestsView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        tp.i_2.f(recyclerView, "recyclerView");
        // Horizontal-only movement, with dy 0, leaves the flag as it is; postValue allows the
        // update from any thread.
        if (dy != 0) {
            CombinedSearchViewModel viewModel = view.viewModelRef.get();
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> filtersReady = viewModel.filtersReady;
                if (filtersReady != null) {
                    filtersReady.postValue(false);
                }
            }
        }
        // A negative count stops here; 0 to 19 calls loadSections, so 5 loads and 20 does not.
        // This runs on every scroll callback, so loadSections can be called again and again while
        // the count stays below 20.
        int position = a3.ErrorMapper.remainingItems(recyclerView);
        if (position < 0) {
            return;
        }
        if ((position < 20 ? 1 : 0) != 0) {
            CombinedSearchViewModel viewModel = view.viewModelRef.get();
            if (viewModel != null) {
                viewModel.loadSections();
            }
        }
    }
}
