/*
 * Backs the publications hub search. It holds the current filter and display flags, picks a search
 * path, and maps results into hub items. `search` sends book filters to `searchBooks`, filters
 * with a cid or cids to `latestIssuesRepository`, and all others to
 * `searchFetcher.searchFiltered`. Book results go to `bookSearchResult`, which reads Stale while a
 * request runs. `searchResult` must be set through `setSearchResult` before `getSearchResult` is
 * read.
 */
package app.publications.hub;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.books.BookRepository;
import config.AppConfiguration;
import app.consumers.IndexedConsumer;
import app.core.Resource;
import app.core.ResourceReader;
import app.handlers.SearchConsumer;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.catalog.LatestIssuesRepository;
import app.catalog.PublicationsFilterViewModel;
import screen.ScreenState;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchViewModel extends ViewModel implements SearchHost, HubViewModelBase {
    /**
     * May be null; every reader treats a null filter as having no book type, no cid and no
     * country.
     */
    public NewspaperFilter filter;
    /**
     * Null counts as off in `mapPublications`.
     */
    public Boolean compactMode;
    public Boolean showAll;
    public String title;
    /**
     * Unset until `setSearchResult`; `getSearchResult` throws while it is null, `getStatus`
     * returns null.
     */
    public LiveData<Resource<SearchResultState>> searchResult;
    public String source;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    public io.a_2 disposables;
    public final boolean catalogEnabled;
    /**
     * Evaluated on first access, not here, because `searchFetcher` is only assigned after this
     * lazy is created.
     */
    public final kotlin.Lazy filterPreset;
    /**
     * Starts empty rather than null.
     */
    public String query;
    public final LatestIssuesRepository latestIssuesRepository;
    public final PublicationsFilterViewModel searchFetcher;
    public final MutableLiveData<ScreenState> screenState;
    public final MutableLiveData<SearchHost.Action> actions;
    public final MutableLiveData<Resource<SearchResultState>> bookSearchResult;
    /** Image server addresses of the current service, read once before the first search. */
    public String thumbnailUrl, imageUrl;
    /** The cursor of the next page of book results, or null at the end. */
    public String nextPage;

    public SearchViewModel(BookRepository booksRepository, ResourceReader resourcesManager, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.disposables = new io.a_2();
        // Read once from configuration, so later configuration changes do not reach this instance.
        this.catalogEnabled = appConfiguration.catalog.enabled;
        final class PresetInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return SearchViewModel.this.searchFetcher.filter.preset;
            }

            public PresetInitializer() {
                super(0);
            }
        }
        this.filterPreset = kotlin.LazyKt.lazy(new PresetInitializer());
        this.query = "";
        this.latestIssuesRepository = new LatestIssuesRepository(0, 3);
        this.searchFetcher = new PublicationsFilterViewModel(true, true, 14);
        this.screenState = new MutableLiveData<>();
        this.actions = new MutableLiveData<>();
        this.bookSearchResult = new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        // Subscriptions are disposed first, then the fetcher's and the repository's own work is
        // released.
        this.disposables.d();
        this.searchFetcher.disposeAll();
        this.latestIssuesRepository.clear();
    }

    /**
     * Each publication becomes a hub item. When compactMode is on, the two flags passed as enabled
     * are turned off. A null compactMode counts as off. Null data yields CollectionsKt.emptyList().
     */
    public final List<HubItemView<?>> mapPublications(Resource<List<Publication>> resource) {
        Iterable<Publication> data = resource.getData();
        List list;
        if (data != null) {
            ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
            list = arrayList;
            for (Publication publication : data) {
                Boolean compact = this.compactMode;
                // With `compactMode` TRUE both flags become false; with FALSE or null both stay
                // true.
                boolean isCompact = compact != null ? compact.booleanValue() : false;
                boolean enabled = !isCompact;
                arrayList.add(new HubItemView.Publication(new HubItem.Newspaper(publication, false, enabled, enabled, false, 18, null)));
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Returns null when there is no current service, or when neither cids nor cid is set. A
     * non-empty cids list wins over the single cid and is passed to CollectionsKt.joinToString with a ","
     * separator.
     */
    public final Pair<Service, String> getLatestIssuesParams() {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        if (service == null) {
            return null;
        }
        NewspaperFilter newspaperFilter = this.filter;
        boolean hasCids = false;
        if (newspaperFilter != null) {
            Collection collection = newspaperFilter.cids;
            if (collection != null && !collection.isEmpty()) {
                hasCids = true;
            }
        }
        String cid;
        if (!hasCids) {
            NewspaperFilter newspaperFilter2 = this.filter;
            // `cids` wins when non-empty: a filter with cid "x" and cids ["a","b"] yields "a,b".
            // Only with no cids is the single cid used, and null then.
            if (newspaperFilter2 == null || (cid = newspaperFilter2.cid) == null) {
                return null;
            }
        } else {
            NewspaperFilter newspaperFilter2 = this.filter;
            List<String> list;
            if (newspaperFilter2 != null && (list = newspaperFilter2.cids) != null) {
                // A limit of -1 means no truncation, so every id is joined, and "..." never
                // appears.
                cid = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
            } else {
                cid = "";
            }
        }
        return new Pair<>(service, cid);
    }

    public final boolean isBookSearch() {
        NewspaperFilter newspaperFilter = this.filter;
        // A null filter gives a null type, which never equals Book, so this returns false.
        return (newspaperFilter != null ? newspaperFilter.publicationType : null) == Publication.PublicationType.Book;
    }

    public final boolean hasCidFilter() {
        NewspaperFilter newspaperFilter = this.filter;
        String cid = newspaperFilter != null ? newspaperFilter.cid : null;
        // True when cid is set or cids is non-empty. For example, cid null with an empty cids list
        // returns false.
        if (cid == null) {
            Collection collection;
            if (newspaperFilter == null || (collection = newspaperFilter.cids) == null || collection.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public final void searchBooks(String term) {
        // Read before being replaced, so `SearchConsumer` receives the result shown before this
        // request.
        Resource<SearchResultState> previous = this.bookSearchResult.getValue();
        no.g_2 observer = null;
        // Set even with a null filter; in that case no request starts and the value stays Stale.
        this.bookSearchResult.setValue(new Resource.Stale<>(null, 3));
        NewspaperFilter newspaperFilter = this.filter;
        if (newspaperFilter != null) {
            go.u_2 single = this.booksRepository.searchBooks(newspaperFilter, term, 20).D(cp.a_2.c).u(ho.a_2.a());
            SearchConsumer onSuccess = new SearchConsumer(term, previous, this, 2);
            // Failures go to `IndexedConsumer` index 11 along with the term.
            IndexedConsumer onError = new IndexedConsumer(this, term, 11);
            observer = new no.g_2<>(onSuccess, onError);
            single.d(observer);
        }
        if (observer != null) {
            // Only a started request is tracked, so `onCleared` can dispose it.
            this.disposables.b(observer);
        }
    }

    public final void search(String term) {
        if (isBookSearch()) {
            // The term is ignored for books; `searchBooks` always receives null from here.
            searchBooks(null);
        } else if (hasCidFilter()) {
            Pair<Service, String> params = getLatestIssuesParams();
            if (params != null) {
                // With no current service `params` is null and nothing is searched.
                this.latestIssuesRepository.observeIssues(params, null);
            }
        } else {
            this.searchFetcher.searchFiltered(term);
        }
    }

    @Override
    public final LiveData getActions() {
        return this.actions;
    }

    @Override
    public final MutableLiveData<ScreenState> getScreenState() {
        return this.screenState;
    }

    public final LiveData<Resource<SearchResultState>> getSearchResult() {
        LiveData<Resource<SearchResultState>> result = this.searchResult;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchResult");
            throw null;
        }
        return result;
    }

    public final void setSearchResult(LiveData<Resource<SearchResultState>> searchResult) {
        Intrinsics.checkNotNullParameter(searchResult, "<set-?>");
        this.searchResult = searchResult;
    }

    @Override
    public final LiveData getViewState() {
        // Returns the same LiveData as `getScreenState`.
        return screenState;
    }

    /** The search result, which carries the loading state; null until a search source is set. */
    @Override
    public final LiveData getStatus() {
        // Unlike `getSearchResult`, returns null instead of throwing when unset.
        return searchResult;
    }
}
