/*
 * Wires the books search results view to the shared view model each time the view is attached. It
 * first runs and clears any earlier cleanup, sizes grid cells from the measured width, installs a
 * HubItemAdapter and a BooksScrollListener on itemsRecycler, observes booksResult and
 * booksSearchStatus under the given lifecycle owner, and restores a saved scroll state. A
 * BooksDetachAction stored as onClear removes both observers, so attach and cleanup pair up across
 * repeated calls. Every null itemsRecycler or booksSearchStatus branch ends in throw null.
 */
package app.publications2;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import app.books.BookRepository;
import app.hub2.HubItemAdapter;
import app.library.BookOpener;
import app.publications.hub.CombinedSearchViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.Reference;
import java.util.LinkedHashMap;

public final class BooksViewAttachAction extends Lambda implements Function1 {

    public final SearchResultsBooksView view;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final CombinedSearchViewModel viewModel;

    public BooksViewAttachAction(SearchResultsBooksView view, androidx.lifecycle.LifecycleOwner lifecycleOwner, CombinedSearchViewModel viewModel) {
        super(1);
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object view) {
        Intrinsics.f((View) view, "it");

        // Running the previous cleanup before observing again removes the old observers first;
        // LiveData rejects one observer registered with two different lifecycle owners, which a
        // re-attach under a new owner would otherwise hit.
        Function0<Unit> onCleanUp = this.view.getOnClear();
        if (onCleanUp != null) {
            onCleanUp.invoke();
        }

        // Cleared so the old action cannot run twice; a fresh one is stored only after the new
        // observers are registered.
        this.view.setOnClear(null);

        SearchResultsBooksView parentView = this.view;
        androidx.lifecycle.LifecycleOwner owner = this.lifecycleOwner;
        CombinedSearchViewModel sharedVm = this.viewModel;
        int n = parentView.getResources().getInteger(au.com.pacificmags.digital.diabeticliving.R.integer.publications_column_count);
        int measuredWidth = parentView.getMeasuredWidth();
        RecyclerView recyclerView = parentView.itemsRecycler;
        if (recyclerView != null) {
            // Cell size for n columns; the height keeps a fixed aspect ratio
            int itemWidth = (((measuredWidth - recyclerView.getPaddingLeft()) - recyclerView.getPaddingRight()) - (parentView.cellSpacing * n)) / n;
            int itemHeight = (int) (itemWidth * 1.29f);

            Reference refOpener = parentView.openBookHelperRef;
            // When the reference or its referent is null, the recycler keeps whatever adapter it
            // had; the repository handed to the adapter may be null the same way.
            if (refOpener != null) {
                BookOpener openBookHelper = (BookOpener) refOpener.get();
                if (openBookHelper != null) {
                    RecyclerView recyclerView2 = parentView.itemsRecycler;
                    if (recyclerView2 != null) {
                        Point point = new Point(itemWidth, itemHeight);
                        Reference refRepository;
                        recyclerView2.setAdapter(new HubItemAdapter(point, parentView, parentView.disposables, openBookHelper,
                                (refRepository = parentView.booksRepositoryRef) != null ? (BookRepository) refRepository.get() : null));
                    } else {
                        Intrinsics.o("itemsRecycler");
                        throw null;
                    }
                }
            }

            RecyclerView recyclerView3 = parentView.itemsRecycler;
            if (recyclerView3 != null) {
                // A repeated attach replaces the scroll listener instead of stacking it.
                recyclerView3.clearOnScrollListeners();
                recyclerView3.addOnScrollListener(new BooksScrollListener(sharedVm));
            } else {
                Intrinsics.o("itemsRecycler");
                throw null;
            }
        } else {
            Intrinsics.o("itemsRecycler");
            throw null;
        }

        sharedVm.booksResult.observe(owner, parentView);
        LiveData booksResult = sharedVm.booksSearchStatus;

        if (booksResult != null) {
            booksResult.observe(owner, parentView.booksHelper);
            parentView.setOnClear(new BooksDetachAction(parentView, sharedVm));
            RecyclerView recyclerView4 = parentView.itemsRecycler;
            if (recyclerView4 != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView4.getLayoutManager();
                if (layoutManager != null) {
                    // Restore the saved list state, if any
                    Parcelable savedState = null;
                    // The state comes from the view's own viewModelRef, not from sharedVm, and is
                    // looked up by viewStateKey; a missing reference, cache or entry passes null
                    // to onRestoreInstanceState.
                    CombinedSearchViewModel vm = parentView.viewModelRef.get();
                    if (vm != null) {
                        LinkedHashMap resultsCache = vm.resultsCache;
                        if (resultsCache != null) {
                            savedState = (Parcelable) resultsCache.get(parentView.viewStateKey);
                        }
                    }
                    layoutManager.onRestoreInstanceState(savedState);
                }
                return Unit.INSTANCE;
            }
            Intrinsics.o("itemsRecycler");
            throw null;
        }
        Intrinsics.o("booksSearchStatus");
        throw null;
    }
}
