/*
 * Each call runs the catalog lookup on the calling thread and wraps the finished list in a Single
 * that has already succeeded.
 */
package search;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import android.text.TextUtils;

import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/** The catalog's own titles that match the query, looked up on the device; none for an empty query. */
public final class SuggestionSource implements Callable<SingleSource<List<Publication>>> {
    public final SearchRepository repository;
    public final String query;

    public SuggestionSource(SearchRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public SingleSource<List<Publication>> call() {
        // A null or empty query gives an empty list without touching the newspaper database.
        if (TextUtils.isEmpty(query)) return Single.just(Collections.<Publication>emptyList());
        // A new filter is built on every call, with only its query set from the search text.
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.query = query;
        return Single.just(AppContainer.getInstance().getNewspaperDbAdapter().filter(filter));
    }
}
