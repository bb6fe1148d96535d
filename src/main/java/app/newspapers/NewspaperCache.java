package app.newspapers;

import app.core.locator.AppContainer;
import app.data.NewspaperDbAdapter;
import app.filters.CatalogFilters;
import app.model.newspaper.Category;
import app.model.newspaper.PublicationFilterKt;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

/** The catalog's categories per filter, read from the database; the cache is CatalogFilters', so a catalog reload empties it. */
public final class NewspaperCache {
    private static NewspaperCache instance;
    public static final NewspaperFilter defaultFilter = PublicationFilterKt.createAllFilter();

    public final androidx.collection.LruCache<NewspaperFilter, List<Category>> cache = CatalogFilters.getInstance().categoriesCache;
    public final NewspaperDbAdapter loader = AppContainer.getInstance().getNewspaperProvider();

    public static synchronized NewspaperCache getInstance() {
        if (instance == null) {
            instance = new NewspaperCache();
        }
        return instance;
    }
}
