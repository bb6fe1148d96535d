/*
 * Turns a page of found books into hub items and publishes them as a successful search state on
 * the view model. The filter lists come from the earlier state when it has data, so a new search
 * keeps the countries, categories, languages and other filters shown before; with no earlier data
 * they are null.
 */
package app.handlers;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel;

/**
 * Success of a book search for a term (kind 2): the books replace the listed items, and the
 * filters shown before the search are kept from the previous result.
 */
public final class SearchConsumer implements io.reactivex.functions.Consumer<BookPagedResult> {
    public final String term;
    public final Resource<SearchResultState> previous;
    public final SearchViewModel viewModel;
    public final int kind;

    public SearchConsumer(String term, Resource<SearchResultState> previous, SearchViewModel viewModel, int kind) {
        this.term = term;
        this.previous = previous;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(BookPagedResult result) {
        // Each book is wrapped as a single-book hub item, in the order the result lists them.
        List<HubItemView<?>> items = new ArrayList<>();
        for (Book book : result.getBooks()) {
            items.add(new HubItemView.Book(new HubItem.SingleBook(book)));
        }
        SearchResultState before = previous != null ? previous.getData() : null;
        // Both branches pass 0 for the two int arguments; only the filter lists and hideFilters
        // carry over from before.
        SearchResultState state = before == null
                ? new SearchResultState(viewModel.filter, items, null, null, null, null, null, null, 0, false, 0)
                : new SearchResultState(viewModel.filter, items, before.countries, before.categories, before.languages,
                        before.regions, before.customCategories, before.bookCategories, 0, before.hideFilters, 0);
        viewModel.bookSearchResult.setValue(new Resource.Success<>(state, false));
    }
}
