package app.publications2;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.SearchViewModel2;
import tp.Intrinsics;

public final class BooksScrollListener extends RecyclerView.OnScrollListener {

    public final SearchViewModel2 viewModel;

    public BooksScrollListener(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Any vertical movement sets filtersReady to false. Horizontal-only scrolls leave it as it is.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.f(recyclerView, "recyclerView");
        if (dy != 0) {
            this.viewModel.filtersReady.postValue(Boolean.FALSE);
        }
    }
}
