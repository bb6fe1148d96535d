/*
 * Undoes the LiveData observation set up by BooksViewAttachAction: it detaches the results view
 * from the shared view model's booksResult and the view's booksHelper from booksSearchStatus, then
 * returns Unit. The attach action stores an instance as the view's onClear and runs it before
 * registering fresh observers.
 */
package app.publications2;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import app.publications.hub.CombinedSearchViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class BooksDetachAction extends Lambda implements Function0 {

    public final SearchResultsBooksView view;
    public final CombinedSearchViewModel viewModel;

    public BooksDetachAction(SearchResultsBooksView view, CombinedSearchViewModel viewModel) {
        super(0);
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        SearchResultsBooksView parentView = this.view;
        CombinedSearchViewModel vm = this.viewModel;
        Objects.requireNonNull(parentView);
        vm.booksResult.removeObserver(parentView);
        LiveData booksResult = vm.booksSearchStatus;
        if (booksResult != null) {
            booksResult.removeObserver(parentView.booksHelper);
        } else {
            // A null booksSearchStatus ends in throw null, so the method never returns normally,
            // though booksResult has already been unobserved.
            Intrinsics.o("booksSearchStatus");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
