/*
 * Sets up the search results publications view once it has a measured width. It runs and drops any
 * earlier clear action, sizes grid cells from that width, installs a new publications adapter and
 * scroll listener, observes the publications result and download state, and stores a clear action
 * that undoes those registrations. Last it hands the layout manager the state saved in the view
 * model's results cache. Each run thus tears down the previous run's observers and listener
 * through the stored clear action before adding its own.
 */
package app.publications2;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.SearchPublicationsAdapter;
import app.publications.hub.CombinedSearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import android.graphics.Point;

import java.util.LinkedHashMap;

public final class PublicationsLayoutAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchResultsPublicationsView view;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final CombinedSearchViewModel viewModel;

    public PublicationsLayoutAction(SearchResultsPublicationsView view, androidx.lifecycle.LifecycleOwner owner, CombinedSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        tp.i_2.f((View)obj, "it");
        // The old clear action runs before it is dropped, so observers and the scroll listener
        // from an earlier run are gone before new ones are added.
        kotlin.jvm.functions.Function0<kotlin.Unit> onClear = view.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        SearchResultsPublicationsView target = view;
        target.setOnClear(null);
        SearchResultsPublicationsView target2 = view;
        androidx.lifecycle.LifecycleOwner owner = this.owner;
        CombinedSearchViewModel viewModel = this.viewModel;
        int columnCount = target2.getResources().getInteger(au.com.pacificmags.digital.diabeticliving.R.integer.publications_column_count);
        int measuredWidth = target2.getMeasuredWidth();
        RecyclerView itemsRecycler = target2.itemsRecycler;
        if (itemsRecycler == null) {
            tp.i_2.o("itemsRecycler");
            throw null;
        }
        // Cells share the width left after left and right padding and one spacing per column: with
        // width 1000, paddings 20 and 20, spacing 10 and 3 columns, (1000 - 20 - 20 - 30) / 3 =
        // 310.
        int contentWidth = measuredWidth - itemsRecycler.getPaddingLeft();
        RecyclerView rightRecycler = target2.itemsRecycler;
        if (rightRecycler == null) {
            tp.i_2.o("itemsRecycler");
            throw null;
        }
        int cellWidth = (contentWidth - rightRecycler.getPaddingRight() - target2.cellSpacing * columnCount) / columnCount;
        // Cells keep a fixed aspect ratio.
        int cellHeight = (int)(cellWidth * 1.29f);
        RecyclerView recycler = target2.itemsRecycler;
        if (recycler == null) {
            tp.i_2.o("itemsRecycler");
            throw null;
        }
        // A 310 pixel wide cell gets height (int)(310 * 1.29) = 399. Each run installs a new
        // adapter, replacing the previous one and its items.
        recycler.setAdapter(new SearchPublicationsAdapter(new Point(cellWidth, cellHeight), target2.disposables, viewModel));
        RecyclerView recycler2 = target2.itemsRecycler;
        if (recycler2 == null) {
            tp.i_2.o("itemsRecycler");
            throw null;
        }
        final PublicationsScrollListener scrollListener = new PublicationsScrollListener(viewModel);
        recycler2.addOnScrollListener(scrollListener);
        // The view observes the publications result and its presenter the download state; both are
        // removed by the clear action or when the owner's lifecycle is destroyed.
        viewModel.publicationsResult.observe(owner, target2);
        viewModel.downloadState.observe(owner, target2.presenter);
        // The stored clear action targets the same two LiveData and observers registered just
        // above, and removes the scroll listener added above.
        final PublicationsObserveAction observeAction = new PublicationsObserveAction(target2, viewModel);
        target2.setOnClear(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                observeAction.invoke();
                recycler2.removeOnScrollListener(scrollListener);
                return kotlin.Unit.INSTANCE;
            }
        });
        // The field is read again; if null here, it throws like the earlier checks.
        RecyclerView recycler3 = target2.itemsRecycler;
        if (recycler3 != null) {
            RecyclerView.LayoutManager layoutManager = recycler3.getLayoutManager();
            if (layoutManager != null) {
                // The reference may be empty, and the cache or its entry under layoutStateKey may
                // be missing; in each of those cases null is what reaches onRestoreInstanceState.
                CombinedSearchViewModel stateViewModel = target2.stateHolderRef.get();
                Parcelable parcelable = null;
                if (stateViewModel != null) {
                    LinkedHashMap resultsCache = stateViewModel.resultsCache;
                    if (resultsCache != null) {
                        parcelable = (Parcelable)resultsCache.get(target2.layoutStateKey);
                    }
                }
                layoutManager.onRestoreInstanceState(parcelable);
            }
            return kotlin.Unit.INSTANCE;
        }
        tp.i_2.o("itemsRecycler");
        throw null;
    }
}
