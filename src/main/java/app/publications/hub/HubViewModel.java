/*
 * Holds the state behind a hub screen: a latest-issues pager, a filter view model used as an issue
 * cache, and two LiveData streams handed out through HubViewModelBase. The page size is not
 * stored; it is read lazily from the cache's filter. When the view model is cleared, its own
 * subscriptions are disposed first, then the cache's, and then the pager's contents.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.catalog.LatestIssuesRepository;
import app.catalog.PublicationsFilterViewModel;
import app.filters.FilterEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.core.ResourceReader;
import app.core.locator.AppContainer;
import config.AppConfiguration;

public final class HubViewModel extends ViewModel implements HubViewModelBase {

    /**
     * Evaluated on the first getValue, not at construction, and cached from then on, so a later
     * change to the filter's page size does not change this value.
     */
    public final Lazy pageSize;
    public final LatestIssuesRepository pager;
    public final PublicationsFilterViewModel issueCache;
    public final MutableLiveData<app.filters.FilterEvent> itemsLiveData;
    public final MutableLiveData<HubViewModelBase.State> stateLiveData;
    public io.a_2 disposables;

    public HubViewModel(ResourceReader resourcesManager) {
        super();
        final class PageSize extends Lambda implements Function0 {

            public PageSize() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return Integer.valueOf(HubViewModel.this.issueCache.filter.pageSize);
            }
        }

        // Built before issueCache is assigned below. This works only because the lambda runs on
        // first access, after the constructor has finished.
        this.pageSize = LazyKt.lazy(new PageSize());
        this.pager = new LatestIssuesRepository(8, 2);
        this.issueCache = new PublicationsFilterViewModel(true, true, 14);
        this.itemsLiveData = new MutableLiveData<>();
        this.stateLiveData = new MutableLiveData<>();
        this.disposables = new io.a_2();
    }

    @Override
    public final void onCleared() {
        this.disposables.d();
        this.issueCache.disposeAll();
        this.pager.clear();
    }

    /** What the home screen's collections are: the configured collection type. */
    public final AppConfiguration.CollectionType getCollectionType() {
        return AppContainer.get().appConfiguration().homeScreenConfig.collectionType;
    }

    @Override
    public final LiveData getStatus() {
        // Exposed as LiveData so observers cannot post through this getter; updates go through
        // stateLiveData.
        return this.stateLiveData;
    }

    @Override
    public final MutableLiveData<app.filters.FilterEvent> getViewState() {
        // Unlike getStatus, this hands out the mutable instance, so callers may post view states
        // directly.
        return this.itemsLiveData;
    }
}
