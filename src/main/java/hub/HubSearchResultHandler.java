/*
 * Runs one of several Rx callbacks chosen by kind, each updating a repository or view model with a
 * search or catalog result. Kind 0 turns a list of publication ids into the repository's
 * itemsResource. Kinds 1 and 3 put a later or a first page of article search results into the
 * catalog view model. Every other kind, including 2, publishes a page of book search results to
 * the search view model. The article paths drop their result once a newer state has replaced the
 * one they captured.
 */
package hub;

import app.catalog.CatalogViewModel;
import app.core.Resource;
import app.model.newspaper.PublicationFilterKt;
import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel;

import common.ContextUtils;

import collections.ChannelListUtils;
import kotlin.collections.EmptyList;
import collections.CollectionUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import search.ArticleSearchParams;

/**
 * A single consumer shared by four callbacks. The meaning of first, second and third depends on
 * kind, and the casts in each case rely on that.
 */
public final class HubSearchResultHandler implements io.reactivex.functions.Consumer {
    // Selects which of the captured callbacks this consumer runs.
    public final int kind;
    /**
     * Captured values whose types are fixed by kind; a mismatch between kind and these types fails
     * with a ClassCastException in accept.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public HubSearchResultHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                HubCatalogRepository hubCatalogRepository = (HubCatalogRepository) this.first;
                Function1 function1 = (Function1) this.second;
                Service service = (Service) this.third;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(hubCatalogRepository, "this$0");
                Intrinsics.checkNotNullParameter(function1, "$completion");
                Intrinsics.checkNotNullParameter(service, "$service");
                // No ids means no catalog request: items become a Success with an empty list and
                // completion runs at once.
                if (list.isEmpty()) {
                    hubCatalogRepository.itemsResource = new Resource.Success(EmptyList.INSTANCE, false);
                    function1.invoke(hubCatalogRepository.itemsResource);
                    return;
                }
                // Otherwise the items become a Stale value without data, and completion is left to
                // the HubItemIdFilter passed to loadFilter, which keeps only publications whose
                // cid is in this list.
                hubCatalogRepository.itemsResource = new Resource.Stale((Object) null, 3);
                NewspaperFilter filter = PublicationFilterKt.createAllFilter();
                filter.setService(service);
                filter.cids = list;
                hubCatalogRepository.catalogRepository.loadFilter(filter, new HubItemIdFilter(hubCatalogRepository, function1, list));
                return;
            case 1:
                CatalogViewModel catalogViewModel = (CatalogViewModel) this.first;
                Resource.Stale staleResource = (Resource.Stale) this.second;
                List list2 = (List) this.third;
                List newArticles = (List) obj;
                Intrinsics.checkNotNullParameter(catalogViewModel, "this$0");
                // The page is applied only while articlesResult still holds the captured stale
                // value; if anything else has been set since, the result is dropped.
                if (Intrinsics.areEqual(catalogViewModel.articlesResult.getValue(), staleResource)) {
                    // The new list is the earlier items, then overflowItems, then the new page
                    // handed to addPagedItems.
                    ArrayList arrayList = new ArrayList();
                    arrayList.addAll(list2);
                    arrayList.addAll(catalogViewModel.overflowItems);
                    Intrinsics.checkNotNullExpressionValue(newArticles, "newArticles");
                    catalogViewModel.addPagedItems(arrayList, newArticles);
                    catalogViewModel.offset += newArticles.size();
                    // The earlier item count, not the combined one, goes into the result: with 20
                    // earlier items and 10 new articles, offset grows by 10 and the result is
                    // built with 20.
                    int size = list2.size();
                    ArticleSearchParams searchArticleParams = catalogViewModel.searchArticleParams;
                    if (searchArticleParams != null) {
                        String text = searchArticleParams.query.text;
                        Intrinsics.checkNotNullExpressionValue(text, "searchArticleParams.params.text");
                        catalogViewModel.articlesResult.setValue(new Resource.Success(new ArticlesSearchResult(arrayList, size, text), false));
                        return;
                    }
                    // A searchArticleParams that was never set throws the Kotlin uninitialized
                    // property exception; the following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                    throw null;
                }
                return;
            case 3: {
                // First page of a new article search: replaces the list unless a newer search took over.
                CatalogViewModel viewModel = (CatalogViewModel) this.first;
                ArticleSearchParams params = (ArticleSearchParams) this.third;
                if (Intrinsics.areEqual(viewModel.articlesResult.getValue(), this.second)) {
                    ArrayList firstPage = new ArrayList();
                    viewModel.addPagedItems(firstPage, (List) obj);
                    // the query's next page starts after its first
                    viewModel.offset = ((List) obj).size();
                    // The second argument is 0 here, where the next-page path passes the count of
                    // earlier items.
                    viewModel.articlesResult.setValue(new Resource.Success(new ArticlesSearchResult(firstPage, 0, params.query.text), false));
                }
                return;
            }
            default:
                String str = (String) this.first;
                Resource previousState = (Resource) this.second;
                SearchViewModel searchViewModel = (SearchViewModel) this.third;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // A non-null next page token means more results exist, and a Loader entry is added
                // after the books: three books with a token give four items.
                boolean hasMore = bookPagedResult.getNextPageToken() != null;
                Iterable<Book> books = bookPagedResult.getBooks();
                ArrayList bookItems = new ArrayList(CollectionUtils.collectionSizeOrDefault(books));
                for (Book singleBook : books) {
                    bookItems.add(new HubItemView.Book(new HubItem.SingleBook(singleBook)));
                }
                List items = ChannelListUtils.plus(bookItems, hasMore ? ContextUtils.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                List mainAggregates;
                // With no str, the language aggregates come from this page's metadata, or are
                // empty if it has none; with a str, the languages of the previous Success state
                // are reused, or an empty list if there is no such state.
                if (str == null) {
                    PagedResultMetadata metadata = bookPagedResult.getMetadata();
                    BookSearchAggregatesResponse aggregates;
                    if (metadata != null && (aggregates = metadata.getAggregates()) != null) {
                        mainAggregates = aggregates.getMainAggregates();
                    } else {
                        mainAggregates = EmptyList.INSTANCE;
                    }
                } else {
                    Resource.Success previousSuccess = previousState instanceof Resource.Success ? (Resource.Success) previousState : null;
                    SearchResultState previousResult;
                    if (previousSuccess == null || (previousResult = (SearchResultState) previousSuccess.data) == null || (mainAggregates = previousResult.languages) == null) {
                        mainAggregates = EmptyList.INSTANCE;
                    }
                }
                List extraAggregates;
                // Book categories follow the same rule, read from the extra aggregates or from the
                // previous state's bookCategories.
                if (str == null) {
                    PagedResultMetadata metadata = bookPagedResult.getMetadata();
                    BookSearchAggregatesResponse aggregates;
                    if (metadata != null && (aggregates = metadata.getAggregates()) != null) {
                        extraAggregates = aggregates.getExtraAggregates();
                    } else {
                        extraAggregates = EmptyList.INSTANCE;
                    }
                } else {
                    Resource.Success previousSuccess = previousState instanceof Resource.Success ? (Resource.Success) previousState : null;
                    SearchResultState previousResult;
                    if (previousSuccess == null || (previousResult = (SearchResultState) previousSuccess.data) == null || (extraAggregates = previousResult.bookCategories) == null) {
                        extraAggregates = EmptyList.INSTANCE;
                    }
                }
                NewspaperFilter newspaperFilter = searchViewModel.filter;
                // Nothing is published while the view model has no filter.
                if (newspaperFilter != null) {
                    EmptyList empty = EmptyList.INSTANCE;
                    // The count is 0 when str is null and otherwise the number of books on this
                    // page.
                    int size2 = str == null ? 0 : bookPagedResult.getBooks().size();
                    searchViewModel.bookSearchResult.setValue(new Resource.Success(new SearchResultState(newspaperFilter, items, empty, empty, mainAggregates, null, null, extraAggregates, size2, false, 512), false));
                }
                // The next page token is stored even when no result was published above, so a null
                // token here replaces any earlier one.
                searchViewModel.nextPage = bookPagedResult.getNextPageToken();
                return;
        }
    }
}
