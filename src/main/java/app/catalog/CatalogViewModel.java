package app.catalog;

import androidx.annotation.NonNull;

import app.actions2.ActionConsumer;
import app.api.SearchApi;
import app.api.SortOrder;
import app.callbacks3.SwitchConsumer;
import app.dispatch.CallbackDispatcher;
import app.model.newspaper.PublicationFilterKt;
import app.model.newspaper.SearchItem;
import app.observers.ObserverDispatcher;
import query.ArticleQuery;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import feed.FeedItem;
import java.util.ArrayList;
import java.util.List;
import app.core.Resource;
import app.model.newspaper.Publication;
import search.ArticleSearchParams;
import tp.d0_2;

/**
 * Holds the search state for publications and articles in the catalog.
 */
public final class CatalogViewModel {
    /**
     * Page counter for catalog searches.
     */
    public int currentPage;
    public ArticleSearchParams currentFilter;
    public ArrayList cachedItems;

    /**
     * Number of items in one catalog page.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public final int pageSize = 18;

    public final io.a_2 disposables = new io.a_2();
    public final io.a_2 searchDisposables = new io.a_2();
    public final io.a_2 loadDisposables = new io.a_2();

    public final io.reactivex.processors.PublishProcessor<ArticleSearchParams> filterSubject = io.reactivex.processors.PublishProcessor.create();

    @SuppressWarnings("FieldCanBeLocal")
    public final io.reactivex.processors.PublishProcessor<String> querySubject = io.reactivex.processors.PublishProcessor.create();
    @NonNull
    public Resource<List<SearchItem>> publicationsResult = new Resource.Loading<>();
    /** Trending suggestions: Stale until first requested, then Loading, then the loaded list. */
    public Resource<List<SearchItem>> trendingResult = new Resource.Stale<>(null, 3);
    @NonNull
    public Resource<List<Publication>> issuesResult = new Resource.Loading<>();

    @NonNull
    public final PublicationsSearchViewModel requestState = new PublicationsSearchViewModel();

    @NonNull
    public final PublicationsFilterViewModel searchParams = new PublicationsFilterViewModel(false, false, 31);

    public final int initialPage = 1;
    /** The article search's paging offset; a new query starts it at 0. */
    public int offset;
    public Resource<List<search.ArticleTopic>> topicsResult = new Resource.Loading<>();
    public Resource<List<?>> tagsResult = new Resource.Loading<>();

    public final d0_2 articleRepository = new d0_2();

    public androidx.lifecycle.MutableLiveData<Resource<List<SearchApi.Suggestion>>> articlesLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesResult = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>> publicationsLiveData = new androidx.lifecycle.MediatorLiveData<>();

    public androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> statusLiveData;

    public SortOrder sortOrder = SortOrder.Relevance;
    /** The article search last started; loading more pages repeats it. */
    public search.ArticleSearchParams searchArticleParams;

    public String queryText = "";

    public final ArrayList<FeedItem> overflowItems = new ArrayList<>();

    /**
     * Row width used by addPagedItems; pageSize (18) is exactly three such rows.
     */
    public final int columnCount = 6;

    public wo.c_2 filterDisposable;
    public wo.c_2 queryDisposable;

    /**
     * Builds the filter and query streams once; their subscriptions are kept in filterDisposable
     * and queryDisposable.
     */
    public CatalogViewModel() {
        // The request starts from the filter returned by createAllFilter.
        requestState.filter = PublicationFilterKt.createAllFilter();
        articlesResult.setValue(new Resource.Loading<>());
        // statusLiveData is the same object as requestState.resultLiveData, so values set on one
        // are seen through the other.
        statusLiveData = requestState.resultLiveData;
        publicationsLiveData.addSource(searchParams.searchResult, new ObserverDispatcher(this, 10));

        go.i_2<ArticleSearchParams> delay = new po.x_2<>(filterSubject).f(300L);
        filterDisposable = (wo.c_2) delay
                .p(cp.a_2.b)
                .j(ho.a_2.a())
                .k(new SwitchConsumer(this, 23));

        // Same chain and the same 300L argument as the filter stream above, but results go to
        // ActionConsumer instead of SwitchConsumer.
        go.i_2<String> delay2 = new po.x_2<>(querySubject).f(300L);
        queryDisposable =
                (wo.c_2) delay2.p(cp.a_2.b)
                        .j(ho.a_2.a())
                        .k(new ActionConsumer(this, 3));
    }

    /**
     * Adds items so that the list ends on a full row of columnCount items where possible;
     * the remaining items are kept in overflowItems.
     */
    public final void addPagedItems(List<FeedItem> resultList, List<? extends FeedItem> items) {
        // Cleared on every call, even when items is empty, so overflowItems only ever holds the
        // leftover of the latest batch.
        overflowItems.clear();
        if (!items.isEmpty()) {
            int resultListSize = resultList.size();
            int itemsSize = items.size() + resultListSize;
            // Largest total that fills whole rows. Example: 4 items already listed plus 9 new
            // gives 13, so count is 12: 8 new items are added and 1 goes to overflowItems.
            int count = itemsSize / columnCount * columnCount;
            // Everything is added when the total already fills whole rows, or when trimming would
            // have to cut into the existing list. Examples: 10 listed plus 1 new gives count 6; 0
            // listed plus 5 new gives count 0.
            if (count > resultListSize && count != items.size() + resultListSize) {
                int i = 0;
                for (Object feedItem : items) {
                    if (i + resultListSize < count) {
                        resultList.add((FeedItem) feedItem);
                    } else {
                        overflowItems.add((FeedItem) feedItem);
                    }
                    i++;
                }
            } else {
                resultList.addAll(items);
            }
        }
    }

    /**
     * Loads one page of articles for the given query and sort order.
     *
     * @param query     the article query
     * @param page      item page number
     * @param pageSize  item page size
     * @param sortOrder the sort order type
     */
    public final go.u_2<List<FeedItem>> loadArticles(ArticleQuery query, int page, int pageSize, SortOrder sortOrder) {

        // The pageSize and sortOrder parameters shadow the fields of the same names; the fields
        // are not read here.
        return new to.r(
                d0_2.h(query, page, pageSize, sortOrder).y(),
                new CallbackDispatcher(this, 10))
                .D(cp.a_2.c)
                .u(ho.a_2.a());
    }
}
