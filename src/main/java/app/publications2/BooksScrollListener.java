/*
 * Marks the shared view model's filters as not ready whenever the books grid scrolls vertically;
 * BooksViewAttachAction installs it after clearing the grid's other scroll listeners.
 */
package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.CombinedSearchViewModel;
import tp.Intrinsics;

public final class BooksScrollListener extends RecyclerView.OnScrollListener {

    public final CombinedSearchViewModel viewModel;

    public BooksScrollListener(CombinedSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.f(recyclerView, "recyclerView");
        // Horizontal-only movement, with dy of 0, posts nothing.
        if (dy != 0) {
            this.viewModel.filtersReady.postValue(Boolean.FALSE);
        }
    }
}
