/*
 * Holds the state of a publications search screen: a filter, a sort choice, and a result LiveData
 * that starts in Loading. search wraps the text and sorting into a PublicationsSearchQuery and
 * pushes it to queryRelay, which the constructor subscribes ConsumerDispatcher to. Search and
 * filter requests keep their observers in fields so that disposeRequests can end both.
 */
package app.catalog;

import app.core.Resource;
import app.model.newspaper.PublicationFilterKt;
import app.account.ConsumerDispatcher;
import app.search.PagingConfig;
import app.search.SearchRepository;
import app.search.SortingOptions;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import java.util.concurrent.TimeUnit;

public final class PublicationsSearchViewModel {
    /**
     * Matches the 18 given to PagingConfig for searchRepository, but the two values are set
     * separately, so changing one does not change the other.
     */
    public final int pageSize = 18;
    public wo.c_2 querySubscription;
    public no.g_2 searchObserver;
    public no.g_2 filterObserver;
    public final io.reactivex.processors.PublishProcessor<PublicationsSearchQuery> queryRelay = io.reactivex.processors.PublishProcessor.create();
    public final kotlin.Lazy catalog = kotlin.LazyKt.lazy(ServicesSupplier.INSTANCE);
    public final SearchRepository searchRepository = new SearchRepository(new PagingConfig(18));
    public NewspaperFilter filter = PublicationFilterKt.createAllFilter();
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    public SortingOptions.Sorting sorting = SortingOptions.Sorting.Relevance;

    public PublicationsSearchViewModel() {
        this.resultLiveData.setValue(new Resource.Loading<>());
        go.i_2 queries = new po.x_2<>(this.queryRelay);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.querySubscription = (wo.c_2) queries.f(300L).p(cp.a_2.b).j(ho.a_2.a()).k(new ConsumerDispatcher(this, 28));
    }

    /**
     * Each field is nulled after disposing, so a repeated call does nothing.
     */
    public final void disposeRequests() {
        no.g_2 filterObserver = this.filterObserver;
        if (filterObserver != null) {
            ko.b_2.dispose(filterObserver);
            this.filterObserver = null;
        }
        no.g_2 searchObserver = this.searchObserver;
        if (searchObserver != null) {
            ko.b_2.dispose(searchObserver);
            this.searchObserver = null;
        }
    }

    /**
     * When the LiveData already holds Loading, it returns false without touching it; the filter is
     * reset either way.
     */
    public final boolean reset() {
        this.filter = PublicationFilterKt.createAllFilter();
        if (this.resultLiveData.getValue() instanceof Resource.Loading) {
            return false;
        }
        this.resultLiveData.setValue(new Resource.Loading<>());
        return true;
    }

    /**
     * No request runs here; work starts when the constructor's subscription receives the query
     * from the relay.
     */
    public final void search(String query, SortingOptions.Sorting sorting) {
        tp.i_2.f(sorting, "sorting");
        this.queryRelay.onNext(new PublicationsSearchQuery(query, sorting));
    }
}
