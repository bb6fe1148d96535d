package app.publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;

/** The filter bar is ready once a result source has settled; while one is loading it is not. */
public final class FiltersReadyObserver implements Observer<Object> {
    public final CombinedSearchViewModel viewModel;

    public FiltersReadyObserver(CombinedSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        viewModel.filtersReady.setValue(!(value instanceof Resource.Loading));
    }
}
