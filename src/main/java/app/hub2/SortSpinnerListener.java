/*
 * Applies the sort option picked in the spinner to the combined search. It first records the
 * position in the shared IntRef so the drop-down highlights it. Then, if the view model is still
 * reachable and the sorting differs from the current request, it reruns the search with the new
 * sorting when there is a query. When there is no query, it only stores the sorting.
 */
package app.hub2;

import android.view.View;
import android.widget.AdapterView;

import app.catalog.CatalogViewModel;
import app.catalog.PublicationsSearchViewModel;
import app.publications.hub.CombinedSearchViewModel;
import app.search.SortingOptions;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Ref;

public final class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SortSpinnerAdapter adapter;
    public final Ref.IntRef sortState;
    /**
     * Held weakly. Once the view model has been collected, a pick only updates the highlight.
     */
    public final WeakReference<CombinedSearchViewModel> viewModelRef;

    public SortSpinnerListener(SortSpinnerAdapter adapter, Ref.IntRef sortState, WeakReference<CombinedSearchViewModel> viewModelRef) {
        this.adapter = adapter;
        this.sortState = sortState;
        this.viewModelRef = viewModelRef;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SortOptionsHolder.SortOption item = this.adapter.getItem(position);
        SortingOptions.Sorting sorting;
        if (item != null) {
            sorting = item.sorting;
        } else {
            sorting = null;
        }
        // A null option or null sorting leaves both the position and the request unchanged.
        if (sorting != null) {
            this.sortState.element = position;
            CombinedSearchViewModel searchViewModel = this.viewModelRef.get();
            if (searchViewModel != null) {
                CatalogViewModel catalogViewModel = searchViewModel.searchRepository;
                // Picking the sorting already in use does nothing, so no repeated search is
                // started.
                if (sorting != catalogViewModel.requestState.sorting) {
                    PublicationsSearchViewModel publicationsSearchViewModel = catalogViewModel.requestState;
                    String name = publicationsSearchViewModel.filter.query;
                    // A null query counts as empty. For example, with no text typed, choosing
                    // Alphabet only stores the sorting; with "cooking" typed, it searches again at
                    // once.
                    if (name == null) {
                        name = "";
                    }
                    if (name.length() > 0) {
                        catalogViewModel.requestState.search(name, sorting);
                    } else {
                        PublicationsSearchViewModel publicationsSearchViewModel2 = catalogViewModel.requestState;
                        publicationsSearchViewModel2.sorting = sorting;
                    }
                }
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
