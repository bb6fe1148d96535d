/*
 * Acts on values delivered for a PublicationsHubViewModel, with the kind given at construction
 * choosing the branch. Kind 0 takes a Boolean, rebuilds the filter items for the stored newspaper
 * filter, pushes them into both commonFilters and the current view state, and then reloads. Kind 1
 * takes a Boolean, empties the catalog caches, refreshes the selected cid and then loads
 * categories with that flag. Any other kind ignores the value and only reloads.
 */
package app.publications.hub;

import app.api.ImageUrls;
import app.core.Resource;
import app.filters.CatalogFilters;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

public final class DataLoadConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public DataLoadConsumer(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Boolean b = (Boolean) o;
                // Unboxing throws if the emitted Boolean is null.
                boolean booleanValue = b;
                PublicationsHubViewModel.LocalStoreFilters localStoreFilters = owner.commonFilters.getData();
                if (localStoreFilters != null) {
                    // Books are switched on here but never switched back off, so includeBooks
                    // stays true for every later rebuild.
                    if (owner.isMiroVikEnabled()) {
                        owner.includeBooks = true;
                    }
                    // The shared CatalogFilters gets the filter before buildFilterItems runs, so
                    // both work from the same newspaper filter.
                    CatalogFilters.getInstance().setFilter(localStoreFilters.newspaperFilter);
                    List list = CatalogFilters.getInstance().buildFilterItems(owner.includeBooks, localStoreFilters.newspaperFilter, booleanValue);
                    // An empty item list leaves commonFilters and the view state untouched, but
                    // the reload below still runs.
                    if (!list.isEmpty()) {
                        owner.commonFilters = new Resource.Success<>(new PublicationsHubViewModel.LocalStoreFilters(localStoreFilters.newspaperFilter, list), false);
                        // Only the filter items change. Categories, top newspapers, top magazines
                        // and regions are copied from the current event, and postValue lets this
                        // run off the main thread.
                        HubViewModelBase.FilterEvent filterData = owner.viewState.getValue();
                        if (filterData != null) {
                            androidx.lifecycle.MutableLiveData<HubViewModelBase.FilterEvent> eventsLiveData = owner.viewState;
                            List<Category> categories = filterData.categories;
                            List<Publication> topNewspapers = filterData.topNewspapers;
                            List<Publication> topMagazines = filterData.topMagazines;
                            RegionsInfo regions = filterData.regions;
                            eventsLiveData.postValue(new HubViewModelBase.FilterEvent(categories, topNewspapers, topMagazines, regions, list));
                        }
                    }
                }
                // Runs whether or not stored filters exist.
                owner.reload();
                return;
            }
            case 1: {
                Boolean b = (Boolean) o;
                CatalogFilters catalogFilters = CatalogFilters.getInstance();
                // Empty every cache before the categories are loaded again
                synchronized (catalogFilters.categoriesCache) {
                    try {
                        catalogFilters.categoriesCache.trimToSize(-1);
                    } catch (Throwable e) {
                        mu.a_2.a(e);
                    }
                }
                synchronized (catalogFilters.countriesCache) {
                    try {
                        catalogFilters.countriesCache.trimToSize(-1);
                    } catch (Throwable e) {
                        mu.a_2.a(e);
                    }
                }
                synchronized (catalogFilters.languagesCache) {
                    try {
                        catalogFilters.languagesCache.trimToSize(-1);
                    } catch (Throwable e) {
                        mu.a_2.a(e);
                    }
                }
                // Without an active service, selectedCid keeps its previous value.
                if (owner.getActiveService() != null) {
                    owner.selectedCid = ImageUrls.fetch(owner.getActiveService()).f();
                }
                owner.loadCategories(b);
                return;
            }
            default: {
                owner.reload();
                return;
            }
        }
    }
}
