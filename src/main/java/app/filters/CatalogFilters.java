/*
 * Builds and caches the catalog's filter buttons in one shared instance: newspapers and magazines,
 * plus books when asked for and the book repository reports support. Each button carries its own
 * copy of the given filter with the publication type set. A button is marked selected when its
 * type matches the filter last passed to setFilter. The built list is reused until a refresh, a
 * change in whether books are included, or a setFilter with a new publication type discards it.
 * Both public methods are synchronized on the instance.
 */
package app.filters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.books.BookRepository;
import app.core.locator.AppContainer;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import filters.FilterItem;

/**
 * The store's filter bar, shared by the catalog screens: newspapers, magazines and, when the store
 * sells them, books. The button matching the current filter's type is the selected one.
 */
public final class CatalogFilters {
    private static final CatalogFilters INSTANCE = new CatalogFilters();

    public BookRepository booksRepository;
    /** The catalog's groupings per filter; a catalog reload empties them. */
    public final androidx.collection.LruCache<NewspaperFilter, List<Category>> categoriesCache = new androidx.collection.LruCache<>(10);
    public final androidx.collection.LruCache<NewspaperFilter, List<Country>> countriesCache = new androidx.collection.LruCache<>(10);
    public final androidx.collection.LruCache<NewspaperFilter, List<Language>> languagesCache = new androidx.collection.LruCache<>(10);
    private NewspaperFilter filter;
    private List<FilterItem> items;
    private boolean itemsIncludeBooks;

    public static CatalogFilters getInstance() {
        return INSTANCE;
    }

    public synchronized void setFilter(NewspaperFilter filter) {
        // Switching publication type drops the cached buttons, so the next build marks a different
        // one selected; the first call always drops them.
        if (this.filter == null || filter.publicationType != this.filter.publicationType) {
            items = null;
        }
        this.filter = filter;
    }

    /** Built again on refresh or when books come or go; otherwise the last buttons are reused. */
    public synchronized List<FilterItem> buildFilterItems(boolean includeBooks, NewspaperFilter filter, boolean refresh) {
        // The cache check ignores the filter argument, so a different base filter alone does not
        // rebuild the buttons.
        if (items != null && !refresh && itemsIncludeBooks == includeBooks) {
            return items;
        }
        Context context = AppContainer.getInstance().context;
        // Before any setFilter call, selected is null and no button is marked.
        Publication.PublicationType selected = this.filter != null ? this.filter.publicationType : null;
        List<FilterItem> list = new ArrayList<>();
        list.add(item(context.getString(R.string.newspapers), filter, Publication.PublicationType.Newspaper, selected));
        list.add(item(context.getString(R.string.magazines), filter, Publication.PublicationType.Magazine, selected));
        if (includeBooks && booksRepository != null && booksRepository.isSupported()) {
            NewspaperFilter books = PublicationFilterKt.createBookFilterWithDefaults(null, 3);
            books.setTitle(context.getString(R.string.books));
            list.add(new FilterItem(books.title, books, selected == Publication.PublicationType.Book));
        }
        items = list;
        itemsIncludeBooks = includeBooks;
        return list;
    }

    private static FilterItem item(String title, NewspaperFilter base, Publication.PublicationType type, Publication.PublicationType selected) {
        // Cloned so each button owns a filter whose type and title can change without touching the
        // caller's base filter.
        NewspaperFilter filter = base.clone();
        filter.publicationType = type;
        filter.setTitle(title);
        return new FilterItem(title, filter, type == selected);
    }
}
