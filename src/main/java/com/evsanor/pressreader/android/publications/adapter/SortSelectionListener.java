/*
 * Handles a choice in the sort spinner. It records the chosen row in the shared SortHolder, which
 * SortingSpinnerAdapter reads to highlight that row. When the chosen order differs from the one
 * held by the search view model's repository, it stores the new order and re-emits the current
 * article search parameters on the repository's filter subject.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.catalog.CatalogViewModel;
import app.api.SortOrder;
import runtime.SortHolder;
import search.ArticleSearchParams;
import app.publications.hub.CombinedSearchViewModel;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SortingSpinnerAdapter spinnerAdapter;
    public final SortHolder sortHolder;
    public final SearchResultsArticlesAdapter resultsAdapter;

    public SortSelectionListener(SortingSpinnerAdapter spinnerAdapter, SortHolder sortHolder, SearchResultsArticlesAdapter resultsAdapter) {
        this.spinnerAdapter = spinnerAdapter;
        this.sortHolder = sortHolder;
        this.resultsAdapter = resultsAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SearchResultsArticlesAdapter.SortingOption item = spinnerAdapter.getItem(position);
        SortOrder sortOrder = item != null ? item.getSortOrder() : null;
        // A row with no item or no sort order changes nothing, not even the remembered position.
        if (sortOrder == null) return;

        sortHolder.selectedPosition = position;
        // If the reference yields no view model, only the position is saved.
        CombinedSearchViewModel vm = resultsAdapter.getViewModelRef().get();
        if (vm != null) {
            CatalogViewModel model = vm.searchRepository;
            // Choosing the order already in use emits nothing.
            if (sortOrder != model.sortOrder) {
                model.sortOrder = sortOrder;
                ArticleSearchParams filter = model.searchArticleParams;
                // With no stored parameters, only the order is kept, and nothing is emitted.
                if (filter != null) {
                    model.filterSubject.onNext(filter);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No-op
    }
}
