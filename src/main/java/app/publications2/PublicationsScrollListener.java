/*
 * Marks the search view model's filters as not ready whenever the publications list scrolls
 * vertically.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.CombinedSearchViewModel;

public final class PublicationsScrollListener extends RecyclerView.OnScrollListener {
    public final CombinedSearchViewModel viewModel;

    public PublicationsScrollListener(CombinedSearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        tp.i_2.f(recyclerView, "recyclerView");
        // Horizontal movement alone never changes the flag; postValue queues the value for the
        // main thread, so several posts before it runs reach observers only once.
        if (dy != 0) {
            androidx.lifecycle.MutableLiveData<Boolean> filtersReady = viewModel.filtersReady;
            filtersReady.postValue(false);
        }
    }
}
