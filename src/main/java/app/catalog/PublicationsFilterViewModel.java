/*
 * Holds the state of a publications filter screen: the current NewspaperFilter, a search-result
 * LiveData that starts in Loading, and a query stream. onQueryChanged pushes text into queryRelay,
 * and the constructor subscribes EventRelay to a chain over it. searchFiltered clones the filter
 * with the new query, stores the clone, republishes the old result as Stale, and queries the
 * catalog repository. Each new search disposes the observer of the previous one. disposeAll ends
 * both the query subscription and any running search.
 */
package app.catalog;

import app.bundles.MultiFunction;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.data.NewspaperDbAdapter;
import app.dispatch.ValueCallbackDispatcher;
import app.dispatch2.DispatchingCallback;
import app.model.newspaper.PublicationFilterKt;
import app.payment.options.EventRelay;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import java.util.concurrent.TimeUnit;

public final class PublicationsFilterViewModel {
    public final boolean showHeader;
    public final boolean showCategories;
    public final boolean showCountries;
    public final boolean showLanguages;
    public final boolean showFavorites;
    /**
     * onQueryChanged feeds this relay, and the subscription made in the constructor consumes it.
     */
    public final io.reactivex.processors.PublishProcessor<String> queryRelay = io.reactivex.processors.PublishProcessor.create();
    /**
     * Resolved on the first getFilterRepository call and cast there to NewspaperDbAdapter.
     */
    public final kotlin.Lazy catalog = kotlin.LazyKt.lazy(CatalogListSupplier.INSTANCE);
    public final kotlin.Lazy selection = kotlin.LazyKt.lazy(ServiceSelectionSupplier.INSTANCE);
    public final FeaturedContentRepository featuredContent = new FeaturedContentRepository();
    public final kotlin.Lazy catalogLazy = (kotlin.Lazy) kotlin.LazyKt.lazy(accounts.AccountsViewModel.GatewayProvider.INSTANCE);
    public NewspaperFilter filter = PublicationFilterKt.createAllFilter();
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> searchResult = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Kept so that disposeAll can cancel the query chain.
     */
    public wo.c_2 querySubscription;
    /**
     * Holds the current search; each searchFiltered call replaces it, and disposeSearch disposes
     * it.
     */
    public no.g_2 searchObserver;

    /**
     * Bit 1 of defaultsMask forces showHeader false and bit 16 forces showFavorites false. Bits 2,
     * 4 and 8 alone set the categories, countries and languages flags. Mask 31 from the
     * no-argument constructor gives header false, all three section flags true and favorites
     * false.
     */
    public PublicationsFilterViewModel(boolean showHeader, boolean showFavorites, int defaultsMask) {
        boolean header = (defaultsMask & 1) != 0 ? false : showHeader;
        boolean categories = (defaultsMask & 2) != 0;
        boolean countries = (defaultsMask & 4) != 0;
        boolean languages = (defaultsMask & 8) != 0;
        boolean favorites = (defaultsMask & 0x10) != 0 ? false : showFavorites;
        this.showHeader = header;
        this.showCategories = categories;
        this.showCountries = countries;
        this.showLanguages = languages;
        this.showFavorites = favorites;
        // Because the result starts in Loading, reset() on a fresh model returns false.
        this.searchResult.setValue(new Resource.Loading<>());
        go.i_2 queries = new po.x_2<>(this.queryRelay);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.querySubscription = (wo.c_2) queries.f(300L).p(cp.a_2.b).j(ho.a_2.a()).k(new EventRelay(this, 6));
    }

    public PublicationsFilterViewModel() {
        this(false, false, 31);
    }

    public final void disposeSearch() {
        no.g_2 observer = this.searchObserver;
        // Nulling the field after disposing means a second call does nothing.
        if (observer != null) {
            ko.b_2.dispose(observer);
            this.searchObserver = null;
        }
    }

    /**
     * Cancels the query subscription, then disposes the current search; disposeSearch also clears
     * the field.
     */
    public final void disposeAll() {
        wo.c_2 subscription = this.querySubscription;
        if (subscription != null) {
            xo.f.cancel(subscription);
        }
        no.g_2 observer = this.searchObserver;
        if (observer != null) {
            ko.b_2.dispose(observer);
        }
        disposeSearch();
    }

    public final NewspaperDbAdapter getFilterRepository() {
        return (NewspaperDbAdapter) this.catalog.getValue();
    }

    public final void onQueryChanged(String query) {
        tp.i_2.f(query, "query");
        this.queryRelay.onNext(query);
    }

    /**
     * The all-filter is always restored; the return value reports only whether searchResult
     * changed, and it is false when the result already held Loading.
     */
    public final boolean reset() {
        this.filter = PublicationFilterKt.createAllFilter();
        if (!(this.searchResult.getValue() instanceof Resource.Loading)) {
            this.searchResult.setValue(new Resource.Loading<>());
            return true;
        }
        return false;
    }

    /**
     * The service is the filter's first service, or the current service when the filter has none.
     * If neither exists, the call does nothing.
     */
    public final void searchFiltered(String query) {
        Service service;
        if (!this.filter.services.isEmpty()) {
            service = this.filter.services.get(0);
        } else {
            service = AppContainer.getInstance().getServices().getCurrent();
        }
        if (service != null) {
            // The clone gets the query and services, then replaces this.filter before the request
            // starts.
            NewspaperFilter localFilter = this.filter.clone();
            localFilter.query = query;
            NewspaperFilter currentFilter = this.filter;
            // Favorites mode keeps every service in the filter, while other modes narrow the
            // filter to the chosen service.
            if (currentFilter.mode == NewspaperFilter.Mode.Favorites) {
                localFilter.setServices(currentFilter.services);
            } else {
                localFilter.setService(service);
            }
            this.filter = localFilter;
            disposeSearch();
            // If a result exists, it is republished in its Stale form, and that same Stale value
            // goes to both callbacks; with no result, both receive null.
            Resource<PublicationsSearchResult> value = this.searchResult.getValue();
            Resource resource = null;
            if (value != null) {
                resource = Resource.toStale(value, null, false, 3, null);
            }
            if (resource != null) {
                this.searchResult.setValue(resource);
            }
            go.u_2 single = new to.r<>(getFilterRepository().query(localFilter), new MultiFunction(this, localFilter, 5)).u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new DispatchingCallback(this, resource, 10), new ValueCallbackDispatcher(this, resource, 8));
            single.d(observer);
            this.searchObserver = observer;
        }
    }
}
