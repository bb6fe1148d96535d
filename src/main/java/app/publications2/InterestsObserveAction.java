/*
 * Detaches the two observers a search results interests view put on its view model: the status
 * observer from the interests search status and the items observer from the sections result. The
 * view model is looked up through the view's reference at each step, so when the reference is
 * empty nothing is removed and the action still returns Unit.
 */
package app.publications2;

import androidx.lifecycle.LiveData;

import app.core.Resource;
import app.publications.hub.CombinedSearchViewModel;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import interests.InterestItem;

import java.util.List;

public final class InterestsObserveAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final SearchResultsInterestsView view;
    public final androidx.lifecycle.Observer statusObserver;
    public final androidx.lifecycle.Observer itemsObserver;

    public InterestsObserveAction(SearchResultsInterestsView view, androidx.lifecycle.Observer statusObserver,
            androidx.lifecycle.Observer itemsObserver) {
        super(0);
        this.view = view;
        this.statusObserver = statusObserver;
        this.itemsObserver = itemsObserver;
    }

    @Override
    public final kotlin.Unit invoke() {
        CombinedSearchViewModel viewModel = view.viewModelRef.get();
        if (viewModel != null) {
            LiveData<Resource<Boolean>> saveStateData = viewModel.interestsSearchStatus;
            // A null status LiveData ends in throw null, a NullPointerException, while a null
            // sections LiveData below is just skipped.
            if (saveStateData == null) {
                tp.i_2.o("interestsSearchStatus");
                throw null;
            }
            saveStateData.removeObserver(statusObserver);
        }
        // Read again instead of reusing the first lookup, so this step uses whatever the reference
        // holds now.
        CombinedSearchViewModel viewModel1 = view.viewModelRef.get();
        if (viewModel1 != null) {
            LiveData sectionsData = viewModel1.sectionsResult;
            if (sectionsData != null) {
                sectionsData.removeObserver(itemsObserver);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
