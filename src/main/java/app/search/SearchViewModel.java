package app.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.catalog.PublicationsFilterViewModel;
import app.core.Resource;
import app.model.newspaper.Publication;
import app.results.SearchResult;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import config.AppConfiguration;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The publication search screen: the typed query is searched in the filter's publications, and
 * the result is published as a SearchResultState. Clearing an empty query leaves the screen.
 */
public final class SearchViewModel extends BaseViewModel {
    public final AppConfiguration appConfiguration;
    public final PublicationsFilterViewModel publicationsViewModel = new PublicationsFilterViewModel();
    public final io.a_2 disposables = new io.a_2();
    public final MutableLiveData<Unit> searchStarted = new MutableLiveData<>();
    public NewspaperFilter filter;
    public boolean onlyTitles;
    /** The current service's thumbnail address, read before the first search. */
    public String thumbnailUrl;
    private String query = "";
    private final Observer<Resource<PublicationsSearchResult>> resultObserver = this::onResult;

    public SearchViewModel(AppConfiguration appConfiguration) {
        this.appConfiguration = appConfiguration;
        publicationsViewModel.searchResult.observeForever(resultObserver);
    }

    @Override
    public Object initialState() {
        return SearchResultState.SearchLoading.INSTANCE;
    }

    @Override
    public void handleEvent(UiEvent event) {
        if (event instanceof SearchEvent.SearchQueryChanged) {
            query = ((SearchEvent.SearchQueryChanged) event).query;
            if (query.isEmpty()) {
                setState(SearchResultState.SearchLoading.INSTANCE);
            } else {
                setState(SearchResultState.SearchEmpty.INSTANCE);
                searchStarted.setValue(Unit.INSTANCE);
                publicationsViewModel.searchFiltered(query);
            }
        } else if (event instanceof SearchEvent.SearchCleared) {
            if (query.isEmpty()) {
                sendEffect(SearchEffect.SearchEffectNone.INSTANCE);
            } else {
                query = "";
                setState(SearchResultState.SearchLoading.INSTANCE);
            }
        }
    }

    /** Loading states, and results that come in after the query was cleared, change nothing on screen. */
    private void onResult(Resource<PublicationsSearchResult> resource) {
        if (query.isEmpty() || resource == null || resource instanceof Resource.Loading || resource instanceof Resource.Stale) return;
        if (resource instanceof Resource.Failure) {
            Resource.Failure<PublicationsSearchResult> failure = (Resource.Failure<PublicationsSearchResult>) resource;
            setState(new SearchResultState.SearchError(failure.message, failure.retryable));
            return;
        }
        PublicationsSearchResult result = resource.getData();
        List<Publication> items = result != null ? result.getNewspapers().getData() : null;
        setState(new SearchResultState.SearchResultProvided(new SearchResult(items != null ? items : Collections.emptyList())));
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    /** The filter the search runs in, with the query typed. */
    public NewspaperFilter currentFilter() {
        return publicationsViewModel.filter;
    }

    public String currentQuery() {
        return query;
    }

    /** Titles are shown under the thumbnails when the search is titles-only. */
    public boolean getDisplayOptions() {
        return onlyTitles;
    }

    @Override
    protected void onCleared() {
        publicationsViewModel.searchResult.removeObserver(resultObserver);
        publicationsViewModel.disposeAll();
        disposables.d();
    }
}
