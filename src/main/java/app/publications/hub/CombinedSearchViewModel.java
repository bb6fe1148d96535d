/*
 * Backs a combined search that queries publications, interest sections, books and articles,
 * keeping each result in LiveData for the views to observe. A query enters through updateQuery,
 * which writes it to the shared CatalogViewModel and starts its publication searches.
 * searchSections, searchBooks and startArticleSearch start the other searches, and resetSearch
 * runs them all with an empty query. Each async load is observed on the main thread, and its
 * observer is kept in a container that onCleared clears. combinePublications, buildSuggestionItems
 * and toBooleanState turn the stored results into the shapes the views show.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.ResultConsumer;
import app.article.actions.DualCallback;
import app.article.actions.MultiCallback;
import app.api.SearchApi;
import app.books.BookRepository;
import app.books.InterestsManager;
import app.catalog.CatalogViewModel;
import app.catalog.PublicationsFilterViewModel;
import app.catalog.PublicationsSearchViewModel;
import catalog.TopicsErrorHandler;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import collections.CollectionUtils;
import config.AppConfiguration;
import app.config.DispatchingConsumer;
import app.core.Resource;
import app.core.ResourceReader;
import config.Config;
import kotlin.jvm.functions.Function1;
import handlers.ResultCallback;
import hub.HubSearchResultHandler;
import interests.InterestItem;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;
import intrinsics.ResourceUtils;
import jobs.Subscription;
import jobutils.Subscriptions;
import app.core.locator.AppContainer;
import schedulers.SchedulerProvider;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import app.model.newspaper.SearchItem;
import query.ArticleQuery;
import schedulers.Schedulers;
import app.hub2.SearchPagerAdapter;
import search.ArticleSearchParams;
import search.ArticleTopic;
import app.article2.Tag;
import kotlin.Unit;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CombinedSearchViewModel extends ViewModel {
    /**
     * Its fields (queryText, requestState, searchParams, articlesResult, searchArticleParams) are
     * read and written directly from here rather than through methods, and onCleared resets them
     * too.
     */
    public final CatalogViewModel searchRepository;
    public final BookRepository booksRepository;
    public final ResourceReader resourcesManager;
    /**
     * Fixed at construction from isSupported(); resetSearch clears the book search only when it is
     * true.
     */
    public final boolean booksEnabled;

    public LiveData<Resource<Boolean>> saveState;
    public LiveData<Resource<Boolean>> deleteState;

    public final MutableLiveData<SearchPagerAdapter.SearchSection> searchStatus = new MutableLiveData<SearchPagerAdapter.SearchSection>();
    public final MutableLiveData<SearchPagerAdapter.SearchSection> filterStatus = new MutableLiveData<SearchPagerAdapter.SearchSection>();
    public LiveData<Resource<Boolean>> emptyState;

    public String pendingQuery;
    public String thumbnailUrl;
    /**
     * Null is allowed and reads as false in getDownloadedOnly.
     */
    public Boolean queryActive;
    public MutableLiveData<Resource<List<SearchItem>>> suggestionsResult = new MutableLiveData<Resource<List<SearchItem>>>();
    /**
     * Filled by ResultHandler after loadSuggestions, and read by buildSuggestionItems as the
     * trending-topics source.
     */
    public MutableLiveData<Resource<List<ArticleTopic>>> articleTopics = new MutableLiveData<Resource<List<ArticleTopic>>>();
    /**
     * Number of trending topics that loadSuggestions asks fetchTopics for.
     */
    public final int pageSize = 10;
    public final MediatorLiveData<Resource<List<SearchItem>>> suggestions = new MediatorLiveData<Resource<List<SearchItem>>>();
    public final boolean isEnabled = true;
    public final MediatorLiveData<Boolean> filtersReady = new MediatorLiveData<Boolean>();
    public final MutableLiveData<Resource<List<InterestItem>>> sectionsResult = new MutableLiveData<Resource<List<InterestItem>>>();
    public final MutableLiveData<Resource<List<Book>>> booksResult = new MutableLiveData<Resource<List<Book>>>();
    /** The interests and books searches' states for their loading views: the results' states, their items left out. */
    public final MediatorLiveData<Resource<Boolean>> interestsSearchStatus = new MediatorLiveData<>();
    public final MediatorLiveData<Resource<Boolean>> booksSearchStatus = new MediatorLiveData<>();

    {
        // This block sits below sectionsResult and booksResult on purpose: initializers run in
        // textual order, so moving it above them would pass null fields to addSource. A null
        // result is passed on as null.
        interestsSearchStatus.addSource(sectionsResult, result -> interestsSearchStatus.setValue(
                result == null ? null : Resource.copy((Resource) result, Boolean.TRUE, false, 2, null)));
        booksSearchStatus.addSource(booksResult, result -> booksSearchStatus.setValue(
                result == null ? null : Resource.copy((Resource) result, Boolean.TRUE, false, 2, null)));
    }

    /**
     * Not set by the constructor; until it is, searchSections and loadSections do nothing and
     * getNewspapersEnabled is false.
     */
    public InterestsManager interestsManager;
    public String searchTerm = "";

    /**
     * Written by openSection through postValue, so it may be set off the main thread.
     */
    public final MutableLiveData<HomeFeedSection> feedSection = new MutableLiveData<HomeFeedSection>();
    /**
     * Receives the network error text from NetworkResultListener when that listener's result is
     * false.
     */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<String>();

    public final MutableLiveData<Book> selectedBook = new MutableLiveData<Book>();
    public final MutableLiveData<SearchPagerAdapter.SearchSection> selectedSection = new MutableLiveData<SearchPagerAdapter.SearchSection>();
    /** The query text as it changes; the results state follows it together with the selected tab. */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<String>();
    public final MediatorLiveData<Object> resultsState = new MediatorLiveData<Object>();
    public final io.a_2 disposables = new io.a_2();

    public MutableLiveData<Resource<ArticlesSearchResult>> queuedResult = new MutableLiveData<>();
    public LiveData<Resource<PublicationsSearchResult>> publicationsResult = new MutableLiveData<>();
    /**
     * Scratch list reused by combinePublications: it is cleared and refilled on each merge, so it
     * holds only the first source's newspapers from the last merge.
     */
    public final ArrayList<Publication> topNewspapers = new ArrayList<Publication>();

    public final MediatorLiveData<Boolean> articlesAvailable = new MediatorLiveData<Boolean>();
    public final MutableLiveData<Boolean> loadingMore = new MutableLiveData<Boolean>();
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<Boolean>();
    /** True once the results were reset; the results list empties itself and sets it back to null. */
    public final MutableLiveData<Boolean> clearEvent = new MutableLiveData<Boolean>();
    public final MediatorLiveData<Resource<Boolean>> downloadState = new MediatorLiveData<Resource<Boolean>>();
    public final MediatorLiveData<Resource<Boolean>> subscribeState = new MediatorLiveData<Resource<Boolean>>();
    public final MediatorLiveData<Resource<Boolean>> bookmarkState = new MediatorLiveData<Resource<Boolean>>();

    /**
     * Page size passed to searchCatalog by searchBooks.
     */
    public final int bookPageSize = 20;
    /**
     * Copied once from the repository's pageSize in the constructor; later changes there are not
     * seen.
     */
    public final int searchLimit;
    /**
     * Limit given to every ArticleSearchParams built by startArticleSearch; loadMoreArticles reads
     * it back as params.limit.
     */
    public final int feedRowLimit = 72;

    public String articlesQuery = "";
    /**
     * A deferred article query. flushPendingQuery runs it once and empties it, and resetSearch
     * empties it so an old query is not flushed later.
     */
    public String pendingArticlesQuery = "";

    /**
     * One container per search source, so clearing one before a new search leaves the other
     * sources' observers in place.
     */
    public final io.a_2 newspaperSubscriptions;
    public final io.a_2 sectionSubscriptions;
    public final io.a_2 bookSubscriptions;

    public final boolean showNewspapers;
    /**
     * Logical NOT of catalog.booksHidden: the constructor XORs that flag with true.
     */
    public final boolean showBooks;

    /**
     * Emptied by resetSearch.
     */
    public final LinkedHashMap<String, Object> resultsCache;


    /**
     * Each of the four arguments is null-checked first and throws if null. The flags read from
     * them are fixed for the lifetime of this object.
     */
    public CombinedSearchViewModel(CatalogViewModel searchRepository, BookRepository booksRepository, AppConfiguration appConfiguration, ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.newspaperSubscriptions = new io.a_2();
        this.sectionSubscriptions = new io.a_2();
        this.bookSubscriptions = new io.a_2();
        this.searchRepository = searchRepository;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.booksEnabled = booksRepository.isSupported();
        this.showNewspapers = appConfiguration.hubSettings.showNewspapers;
        this.showBooks = true ^ appConfiguration.catalog.booksHidden;
        this.searchLimit = searchRepository.pageSize;
        this.resultsCache = new LinkedHashMap<String, Object>();
    }

    /**
     * Tears down the shared repository's work as well as this object's: the pending query job,
     * request state, filter search and article loads, then this object's four containers.
     */
    @Override
    public final void onCleared() {
        CatalogViewModel repository = this.searchRepository;
        repository.disposables.clear();
        PublicationsSearchViewModel requestState = repository.requestState;
        wo.c_2 pendingJob = requestState.querySubscription;
        // Cancels only when a query job is pending, then nulls the field so later code sees no
        // job.
        if (pendingJob != null) {
            xo.f.cancel(pendingJob);
            requestState.querySubscription = null;
        }
        requestState.disposeRequests();
        repository.searchParams.disposeAll();
        repository.searchDisposables.clear();
        // Tag and topic results go back to Loading, so a later reader of the repository starts
        // from the loading state rather than old data.
        repository.tagsResult = new Resource.Loading<>();
        repository.topicsResult = new Resource.Loading<>();
        this.newspaperSubscriptions.clear();
        this.sectionSubscriptions.clear();
        this.bookSubscriptions.clear();
        this.disposables.clear();
    }

    /** Sections are searched: newspapers are shown and an interests manager was set (searchSections needs one). */
    public final boolean getNewspapersEnabled() {
        return showNewspapers && interestsManager != null;
    }

    /** The screen was opened from the downloaded publications, so only those are searched. */
    public final boolean getDownloadedOnly() {
        // Comparing against Boolean.TRUE makes a null queryActive count as false.
        return Boolean.TRUE.equals(queryActive);
    }

    /**
     * Runs every search with an empty query, then resets the repository's article state.
     * clearEvent is set last, so its observers react only after every result is already reset.
     */
    public final void resetSearch() {
        // False leaves the filter as is and skips the downloaded-only filtered search.
        this.updateQuery("", false);
        if (this.showNewspapers) {
            // With no interests manager this call does nothing.
            this.searchSections("");
        }
        if (this.booksEnabled) {
            // An empty query sets booksResult to Loading without making a request.
            this.searchBooks("");
        }
        this.pendingArticlesQuery = "";
        // Sets searchArticleParams, which loadMoreArticles needs, to an empty Articles query.
        this.startArticleSearch(new ArticleQuery("", "Articles"));
        CatalogViewModel repository = this.searchRepository;
        repository.requestState.reset();
        // Overwrites whatever the article search just emitted, so both article results show
        // Loading after the reset.
        repository.articlesResult.setValue(new Resource.Loading<>());
        repository.articlesLiveData.setValue(new Resource.Loading<>());
        this.resultsCache.clear();
        this.clearEvent.setValue(Boolean.TRUE);
    }

    /**
     * A failure that still carries data is not counted as empty, so its old items stay visible.
     * Null, Loading and data-less failures count as empty.
     */
    public final boolean isEmptyResult(Resource<?> resource) {
        return resource == null || resource instanceof Resource.Loading || ResourceUtils.isFailure(resource) && resource.getData() == null;
    }

    /**
     * Reduces a list result to a Boolean state for loading views. Loading and data-less Stale
     * become Stale with no data, Stale with data becomes Success(true), and Failure keeps its
     * message. A Success whose list is empty is turned into a Failure.
     */
    public final <T> Resource<Boolean> toBooleanState(Resource<List<T>> resource) {
        Resource resource2;
        if (resource instanceof Resource.Loading) {
            resource2 = new Resource.Stale<>(null, 3);
        } else if (resource instanceof Resource.Stale) {
            if (((Resource.Stale) resource).data == null) {
                resource2 = new Resource.Stale<>(null, 3);
            } else {
                Boolean b = true;
                resource2 = new Resource.Success<>(b, false);
            }
        } else {
            if (resource instanceof Resource.Failure) {
                Resource.Failure failure = (Resource.Failure) resource;
                resource2 = new Resource.Failure<>(failure.message, false, null, false, 28);
            } else if (resource instanceof Resource.Success) {
                // Example: Success with an empty list while queryText is "cats" yields a Failure
                // whose message is built from error_searching and "cats"; a list of three items
                // yields Success(true).
                if (((List) ((Resource.Success) resource).data).isEmpty()) {
                    String string = this.resourcesManager.getString(au.com.pacificmags.digital.diabeticliving.R.string.error_searching);
                    String errorMessage = android.support.v4.media.c_2.f(new Object[]{this.searchRepository.queryText}, 1, string, "format(format, *args)");
                    resource2 = new Resource.Failure<>(errorMessage, false, null, false, 28);
                } else {
                    Boolean b = true;
                    resource2 = new Resource.Success<>(b, false);
                }
            } else {
                // Any other Resource subtype counts as found.
                Boolean b = true;
                resource2 = new Resource.Success<>(b, false);
            }
        }
        return resource2;
    }

    /**
     * Marks the current topics stale, then fetches pageSize trending topics for an empty query.
     * The observer is added to the repository's container, which onCleared clears.
     */
    public final void loadSuggestions() {
        this.articleTopics.setValue(ResourceUtils.toStale(this.articleTopics.getValue()));
        CatalogViewModel repository = this.searchRepository;
        int pageSize = this.pageSize;
        // ResultHandler writes the outcome into articleTopics when invoked; it is handed to
        // ResultCallback together with the repository.
        ResultHandler handler = new ResultHandler();
        repository.topicsResult = Resource.copy(repository.topicsResult, null, false, 3, null);
        io.a_2 disposables = repository.disposables;
        // onErrorReturnItem turns any fetch error into an empty list, so the success path runs
        // even when the request fails. Results are observed on the main thread.
        io.reactivex.Single topics = SearchApi.fetchTopics("", android.support.v4.media.session.d_2.d(), pageSize).hide().onErrorReturnItem(EmptyList.INSTANCE).observeOn(SchedulerProvider.mainThread());
        ResultCallback successConsumer = new ResultCallback(repository, handler, 11);
        TopicsErrorHandler errorConsumer = new TopicsErrorHandler(repository, 0);
        no.g_2 observer = new no.g_2<>(successConsumer, errorConsumer);
        topics.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Loads the next page of interests for the manager's current query and page, which
     * searchSections resets. Skipped while sectionsResult is Stale, which marks a load in
     * progress, and skipped when no manager is set.
     */
    public final void loadSections() {
        InterestsManager interestsManager;
        if (!(this.sectionsResult.getValue() instanceof Resource.Stale) && ((interestsManager = this.interestsManager) != null)) {
            Resource<List<InterestItem>> list = this.sectionsResult.getValue();
            // The items already shown are passed to DualCallback together with the manager.
            List interests = list != null ? list.getData() : null;
            MutableLiveData<Resource<List<InterestItem>>> sectionsResult = this.sectionsResult;
            Resource<List<InterestItem>> d = sectionsResult.getValue();
            // A null value stays null rather than becoming a copy.
            sectionsResult.setValue(d != null ? Resource.copy(d, null, true, 1, null) : null);
            io.a_2 disposables = this.sectionSubscriptions;
            io.reactivex.Single loadItems = interestsManager.loadInterests().subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread()).hide();
            DualCallback successConsumer = new DualCallback(interests, interestsManager, this, 1);
            ErrorConsumer errorConsumer = new ErrorConsumer(this, 1);
            no.g_2 observer = new no.g_2<>(successConsumer, errorConsumer);
            loadItems.subscribe(observer);
            disposables.add(observer);
        }
    }

    /**
     * Merges the filtered search (searchParams.searchResult) with the request state's result. When
     * both are loading, the first is returned as is. If either is null or neither success nor
     * loading, the result is Stale with no data when either holds a non-Loading value, otherwise
     * Loading. Only when both are success or loading are they merged.
     */
    public final Resource<PublicationsSearchResult> combinePublications() {
        Resource resource = this.searchRepository.searchParams.searchResult.getValue();
        Resource resource2 = (Resource) this.searchRepository.requestState.resultLiveData.getValue();
        if (!(resource != null && ResourceUtils.isLoading(resource)) || !(resource2 != null && ResourceUtils.isLoading(resource2))) {
            boolean bl = resource != null && ResourceUtils.isSuccess(resource);
            List customCategories = null;
            if (!bl && !(resource != null && ResourceUtils.isLoading(resource))
                    || !(resource2 != null && ResourceUtils.isSuccess(resource2)) && !(resource2 != null && ResourceUtils.isLoading(resource2))) {
                if (resource != null && !(resource instanceof Resource.Loading) || resource2 != null && !(resource2 instanceof Resource.Loading)) {
                    resource = new Resource.Stale<>(null, 3);
                } else {
                    resource = new Resource.Loading<>();
                }
            } else {
                // Publications of the first result come first, followed by the second result's ones not already listed
                this.topNewspapers.clear();
                PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
                if (result != null) {
                    Resource<List<Publication>> newspapers = result.getNewspapers();
                    if (newspapers != null) {
                        List<Publication> items = newspapers.getData();
                        if (items != null) {
                            this.topNewspapers.addAll(items);
                        }
                    }
                }
                PublicationsSearchResult catalogResult = (PublicationsSearchResult) resource2.getData();
                Resource<List<Publication>> newspapers;
                Iterable iterable;
                if (catalogResult == null || (newspapers = catalogResult.getNewspapers()) == null
                        || (iterable = newspapers.getData()) == null) {
                    iterable = EmptyList.INSTANCE;
                }
                // Example: a first list [A, B] and a second list [B, C, D] give remaining [C, D]
                // and merged [A, B, C, D]. Matching uses Publication.equals through contains, and
                // repeats within the second list are kept.
                ArrayList remaining = new ArrayList<>();
                for (Object item : iterable) {
                    Publication publication = (Publication) item;
                    if (!this.topNewspapers.contains(publication)) {
                        remaining.add(item);
                    }
                }
                List merged = CollectionsKt.toMutableList(remaining);
                ArrayList top = this.topNewspapers;
                ((ArrayList) merged).addAll(0, top);
                // Filter, countries, categories, languages, regions and custom categories all come
                // from the second result. When it has no data they fall back to an all-filter,
                // empty lists or null.
                PublicationsSearchResult filterSource = (PublicationsSearchResult) resource2.getData();
                NewspaperFilter filter;
                if (filterSource == null || (filter = filterSource.getFilter()) == null) {
                    filter = PublicationFilterKt.createAllFilter();
                }
                Resource.Success newspapersResult = new Resource.Success<>(merged, false);
                PublicationsSearchResult countriesSource = (PublicationsSearchResult) resource2.getData();
                List countries;
                if (countriesSource == null || (countries = countriesSource.getCountries()) == null) {
                    countries = EmptyList.INSTANCE;
                }
                PublicationsSearchResult categoriesSource = (PublicationsSearchResult) resource2.getData();
                List categories;
                if (categoriesSource == null || (categories = categoriesSource.getCategories()) == null) {
                    categories = EmptyList.INSTANCE;
                }
                PublicationsSearchResult languagesSource = (PublicationsSearchResult) resource2.getData();
                List languages;
                if (languagesSource == null || (languages = languagesSource.getLanguages()) == null) {
                    languages = EmptyList.INSTANCE;
                }
                PublicationsSearchResult regionsSource = (PublicationsSearchResult) resource2.getData();
                RegionsInfo regions = regionsSource != null ? regionsSource.getRegions() : null;
                PublicationsSearchResult customSource = (PublicationsSearchResult) resource2.getData();
                List custom = customSource != null ? customSource.getCustomCategories() : customCategories;
                PublicationsSearchResult combined = new PublicationsSearchResult(filter, newspapersResult, countries, categories,
                        languages, regions, custom);
                // The merged value keeps the second result's refreshing flag.
                boolean refreshing = resource2.refreshing;
                resource = new Resource.Success<>(combined, refreshing);
            }
        }
        return resource;
    }

    /**
     * Builds the suggestion list from articleTopics and the repository's story suggestions. Only a
     * Success of topics produces items. A topics Failure keeps its message and retryable flag, and
     * anything else, including null, becomes Stale with no data, whatever the story suggestions
     * hold.
     */
    public final Resource<List<SearchItem>> buildSuggestionItems() {
        Resource resource;
        Resource<List<ArticleTopic>> d = this.articleTopics.getValue();
        Resource<List<SearchApi.Suggestion>> d2 = this.searchRepository.articlesLiveData.getValue();
        if (d instanceof Resource.Success) {
            boolean bl2 = d2 instanceof Resource.Success;
            boolean bl = bl2 && !((Collection) ((Resource.Success) d2).data).isEmpty();
            // n caps each list: 8 on large screens, 4 otherwise.
            int n = Config.isLargeScreen() ? 8 : 4;
            ArrayList<SearchItem> arrayList = new ArrayList<SearchItem>();
            Resource.Success topics = (Resource.Success) d;
            boolean bl3 = ((Collection) topics.data).isEmpty();
            if (!bl3) {
                arrayList.add(SearchItem.TrendingHeader.INSTANCE);
                // Topics are cut to n only when non-empty story suggestions will follow; when they
                // are listed alone, every topic is kept.
                if (bl) {
                    Iterable suggestions = CollectionsKt.take((Iterable) topics.data, n);
                    ArrayList<SearchItem> arrayList2 = new ArrayList<SearchItem>(CollectionUtils.collectionSizeOrDefault(suggestions));
                    for (ArticleTopic topic2 : (Iterable<ArticleTopic>) suggestions) {
                        String name = topic2.value;
                        // Throws if a topic's value is null.
                        Intrinsics.checkNotNullExpressionValue(name, "it.value");
                        SearchItem.HistoryItem historyItem = new SearchItem.HistoryItem(name);
                        arrayList2.add(historyItem);
                    }
                    arrayList.addAll(arrayList2);
                } else {
                    Iterable history = (Iterable) topics.data;
                    ArrayList<SearchItem> result = new ArrayList<SearchItem>(CollectionUtils.collectionSizeOrDefault(history));
                    for (ArticleTopic topic : (Iterable<ArticleTopic>) history) {
                        String value = topic.value;
                        Intrinsics.checkNotNullExpressionValue(value, "it.value");
                        SearchItem.HistoryItem historyItem = new SearchItem.HistoryItem(value);
                        result.add(historyItem);
                    }
                    arrayList.addAll(result);
                }
            }
            // Story suggestions are added only from a non-empty Success, under a single header.
            if (bl2) {
                Resource.Success storySuggestions = (Resource.Success) d2;
                if (!((Collection) storySuggestions.data).isEmpty()) {
                    arrayList.add(SearchItem.SuggestionHeader.INSTANCE);
                    Iterable collection = CollectionsKt.take((Iterable) storySuggestions.data, n);
                    ArrayList<SearchItem> collection2 = new ArrayList<SearchItem>(CollectionUtils.collectionSizeOrDefault(collection));
                    for (SearchApi.Suggestion suggestion : (Iterable<SearchApi.Suggestion>) collection) {
                        String string = suggestion.text;
                        Intrinsics.checkNotNullExpressionValue(string, "it.value");
                        SearchItem.StorySuggestionItem storySuggestionItem = new SearchItem.StorySuggestionItem(string);
                        collection2.add(storySuggestionItem);
                    }
                    arrayList.addAll(collection2);
                }
            }
            // Example: a large screen with 10 topics and 3 suggestions gives the trending header,
            // 8 topics, the suggestion header and 3 suggestions, 13 items in all. A small screen
            // with 10 topics and no suggestions gives the header plus all 10, 11 items.
            resource = new Resource.Success<>(arrayList, false);
        } else if (d instanceof Resource.Failure) {
            Resource.Failure failure = (Resource.Failure) d;
            String msg = failure.message;
            boolean retryAfter = failure.retryable;
            resource = new Resource.Failure<>(msg, retryAfter, null, false, 28);
        } else {
            resource = new Resource.Stale<>(null, 3);
        }
        return resource;
    }

    /**
     * Parses the interest id as an int, so a non-numeric id throws NumberFormatException.
     * postValue lets this run off the main thread.
     */
    public final void openSection(InterestItem item) {
        this.feedSection.postValue(new HomeFeedSection(new Tag(Integer.parseInt(item.id), item.name, 0.0)));
    }

    /**
     * Stores the params on the repository before emitting them, so filterSubject subscribers and
     * later loadMoreArticles calls read the same params.
     */
    public final void startArticleSearch(ArticleQuery articleQuery) {
        ArticleSearchParams params = new ArticleSearchParams(articleQuery, this.feedRowLimit);
        CatalogViewModel repository = this.searchRepository;
        repository.searchArticleParams = params;
        repository.filterSubject.onNext(params);
    }

    /**
     * Does nothing when no query is deferred. Emptying it after the search makes a second call a
     * no-op.
     */
    public final void flushPendingQuery() {
        if (this.pendingArticlesQuery.length() > 0) {
            this.startArticleSearch(new ArticleQuery(this.pendingArticlesQuery, "Articles"));
            this.pendingArticlesQuery = "";
        }
    }

    /**
     * Starts a book search after clearing the earlier search's observer. An empty query only
     * resets searchTerm and sets Loading, with no request. Any other query sets Stale with no data
     * and asks searchCatalog for bookPageSize books; the result is cached, run on the IO scheduler
     * and observed on the main thread. A null argument throws on length().
     */
    public final void searchBooks(String string) {
        this.bookSubscriptions.clear();
        this.pendingQuery = null;
        if (string.length() == 0) {
            this.searchTerm = "";
            this.booksResult.setValue(new Resource.Loading<>());
        } else {
            this.booksResult.setValue(new Resource.Stale<>(null, 3));
            io.a_2 disposables = this.bookSubscriptions;
            io.reactivex.Single<BookPagedResult> search = this.booksRepository.searchCatalog(string, this.bookPageSize, null);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            io.reactivex.Single delay = search.cache().subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread()).hide();
            DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(this, string, 11);
            DispatchFunction dispatchFunction = new DispatchFunction(this, 1);
            no.g_2 observer = new no.g_2<>(dispatchingConsumer, dispatchFunction);
            delay.subscribe(observer);
            disposables.add(observer);
        }
    }

    /**
     * Starts page one of an interests search for the given query; does nothing without a manager.
     */
    public final void searchSections(String string) {
        InterestsManager interestsManager = this.interestsManager;
        if (interestsManager != null) {
            this.sectionSubscriptions.clear();
            // Stale here also makes loadSections skip until the result arrives.
            this.sectionsResult.setValue(new Resource.Stale<>(null, 3));
            io.a_2 disposables = this.sectionSubscriptions;
            // The manager's list, page and query are reset before loadInterests, so the request
            // starts from page zero of the new query.
            interestsManager.interests.clear();
            interestsManager.page = 0;
            interestsManager.query = string;
            io.reactivex.Single<List<InterestItem>> interests = interestsManager.loadInterests();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            io.reactivex.Single loadItems = interests.cache().subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread()).hide();
            ResultConsumer successConsumer = new ResultConsumer(this, interestsManager, 8);
            ErrorConsumer errorConsumer = new ErrorConsumer(this, 0);
            no.g_2 observer = new no.g_2<>(successConsumer, errorConsumer);
            loadItems.subscribe(observer);
            disposables.add(observer);
        }
    }

    /**
     * Requests the next page of articles. Skipped while articlesResult is Stale, which marks a
     * load in progress, and when there are no items yet, since the first page comes from
     * startArticleSearch. Requires searchArticleParams to have been set by startArticleSearch;
     * otherwise it throws.
     */
    public final void loadMoreArticles() {
        CatalogViewModel catalogViewModel = this.searchRepository;
        if (!(catalogViewModel.articlesResult.getValue() instanceof Resource.Stale)) {
            Resource<ArticlesSearchResult> d = catalogViewModel.articlesResult.getValue();
            ArticlesSearchResult articlesSearchResult;
            Collection items;
            if (d != null && (articlesSearchResult = d.getData()) != null) {
                items = articlesSearchResult.getItems();
            } else {
                items = null;
            }
            boolean bl = items != null ? items.isEmpty() : true;
            if (!bl) {
                Resource.Stale loadingState;
                Resource<ArticlesSearchResult> d2 = catalogViewModel.articlesResult.getValue();
                if (d2 != null) {
                    // The current result is kept but marked stale, so its items stay visible while
                    // the page loads. Both handlers receive this state and the current items.
                    loadingState = Resource.toStale(d2, null, true, 1, null);
                } else {
                    loadingState = null;
                }
                if (loadingState != null) {
                    catalogViewModel.articlesResult.setValue(loadingState);
                }
                io.a_2 result = catalogViewModel.searchDisposables;
                ArticleSearchParams params = catalogViewModel.searchArticleParams;
                if (params == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                    throw null;
                }
                // Uses the repository's current offset and sort order. The subscription goes into
                // searchDisposables, which onCleared clears.
                result.add(catalogViewModel.loadArticles(params.query, params.limit, catalogViewModel.offset, catalogViewModel.sortOrder)
                        .subscribe(new HubSearchResultHandler(catalogViewModel, loadingState, items, 1), new MultiCallback(catalogViewModel, loadingState, 9)));
            }
        }
    }

    /**
     * Writes the query to the repository's queryText, which toBooleanState uses in its message,
     * and to searchQuery, then always runs the request-state search with its current sorting. With
     * the flag true, it first sets a Downloaded filter titled with the downloaded string and
     * sorted by title, and runs the filtered search.
     */
    public final void updateQuery(String string, boolean bl) {
        CatalogViewModel repository = this.searchRepository;
        repository.queryText = string;
        this.searchQuery.setValue(string);
        if (bl) {
            PublicationsFilterViewModel filterModel = repository.searchParams;
            NewspaperFilter.Mode kind = NewspaperFilter.Mode.Downloaded;
            String downloaded = AppContainer.getInstance().context.getString(au.com.pacificmags.digital.diabeticliving.R.string.downloaded);
            Intrinsics.checkNotNullExpressionValue(downloaded, "getInstance().context.ge\u2026ring(R.string.downloaded)");
            NewspaperFilter.SortType sort = NewspaperFilter.SortType.Title;
            NewspaperFilter newspaperFilter = new NewspaperFilter(kind, downloaded, sort, null, null, false, false, null, null, -8);
            filterModel.filter = newspaperFilter;
            repository.searchParams.searchFiltered(string);
        }
        PublicationsSearchViewModel requestState = repository.requestState;
        requestState.search(string, requestState.sorting);
    }

    /**
     * Copies a suggestion resource into suggestionsResult. Any data, even on a Stale or Failure,
     * is stored as Success. Without data, Stale marks the previous value stale and Failure stores
     * a Failure with an empty message; a data-less Loading changes nothing.
     */
    public final void handleSuggestions(Resource<List<SearchItem>> resource) {
        List results = resource.getData();
        Unit unit;
        if (results != null) {
            this.suggestionsResult.setValue(new Resource.Success<>(results, false));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            if (resource instanceof Resource.Stale) {
                MutableLiveData<Resource<List<SearchItem>>> suggestionsResult = this.suggestionsResult;
                suggestionsResult.setValue(ResourceUtils.toStale(suggestionsResult.getValue()));
            } else if (resource instanceof Resource.Failure) {
                this.suggestionsResult.setValue(new Resource.Failure<>("", true, null, false, 28));
            }
        }
    }

    /**
     * Applies the same rules as handleSuggestions to articleTopics, for the topics that
     * loadSuggestions fetches; a null argument throws.
     */
    final class ResultHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object o1) {
            Resource it = (Resource) o1;
            Intrinsics.checkNotNullParameter(it, "it");
            CombinedSearchViewModel viewModel = CombinedSearchViewModel.this;
            List list = (List) it.getData();
            Unit unit;
            if (list != null) {
                viewModel.articleTopics.setValue(new Resource.Success<>(list, false));
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                if (it instanceof Resource.Stale) {
                    MutableLiveData topics = viewModel.articleTopics;
                    topics.setValue(ResourceUtils.toStale((Resource) topics.getValue()));
                } else if (it instanceof Resource.Failure) {
                    viewModel.articleTopics.setValue(new Resource.Failure<>("", true, null, false, 28));
                }
            }
            return Unit.INSTANCE;
        }

        public ResultHandler() {
            super(1);
        }
    }
}
