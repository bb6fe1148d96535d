/*
 * Builds the grouped channel list by merging two independent loads: the hub catalog in
 * repository.itemsResource and the followed sources in sourcesResult. loadChannels starts both
 * loads and gives each a callback (ChannelsRefreshLambda or ChannelsResultLambda) that calls
 * updateItems, so the list is rebuilt as either side changes. updateItems publishes nothing until
 * h_2.d0 accepts both resources. It then emits the first failure if there is one, and otherwise a
 * Success of header and source items. onCleared disposes the pending catalog subscription and
 * clears both repositories.
 */
package app.channels;

import kotlin.collections.CollectionsKt;
import android.support.v4.media.session.d_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import au.com.pacificmags.digital.diabeticliving.R;

import app.catalog.CatalogRepository;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;




import hub.HubCatalogRepository;
import hub.HubSearchResultHandler;

import app.article.actions.MultiCallback;

import go.u_2;


import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import tp.Intrinsics;
import tp.h_2;

import app.core.Resource;
import app.core.ResourceReader;

import zg.ChannelItem;

public final class ChannelsViewModel extends ViewModel {

    public final ResourceReader resourceReader;

    /**
     * Runs the favorites filter load whose result lands in sourcesResult, and is cleared in
     * onCleared.
     */
    public final CatalogRepository disposables;

    /**
     * Holds itemsResource and idsResource for the catalog, and its disposables own the catalog
     * subscription.
     */
    public final HubCatalogRepository repository;

    /**
     * Starts as Loading, is replaced by the value loadFilter returns, and is replaced again by
     * ChannelsResultLambda when results arrive.
     */
    public Resource<List<Publication>> sourcesResult;

    /**
     * Holds the published list state: Stale while loadChannels runs, then either a Success list or
     * a failure without data from updateItems.
     */
    public final MutableLiveData<Resource<List<ChannelItem<?>>>> items;
    public List<String> selectedIds;

    public ChannelsViewModel(ResourceReader resourceProvider) {
        this.resourceReader = resourceProvider;
        this.disposables = new CatalogRepository(null);
        this.repository = new HubCatalogRepository(resourceProvider);
        this.sourcesResult = new Resource.Loading<>();
        this.items = new MutableLiveData<>();
    }

    /**
     * Static so the callback classes can call it. It returns without change until both inputs pass
     * h_2.d0, so a callback that arrives before the other load finishes leaves items untouched.
     */
    public static final void updateItems(ChannelsViewModel channelsViewModel) {
        if (h_2.d0(channelsViewModel.repository.itemsResource) && h_2.d0(channelsViewModel.sourcesResult)) {
            Resource<List<Publication>> resource = channelsViewModel.repository.itemsResource;
            // A catalog failure takes precedence over a sources failure; if neither resource is a
            // Failure, the merge below runs.
            Resource failure = resource instanceof Resource.Failure ? resource : channelsViewModel.sourcesResult instanceof Resource.Failure ? channelsViewModel.sourcesResult : null;
            if (failure == null) {
                MutableLiveData itemsData = channelsViewModel.items;
                Resource<List<Publication>> sources = channelsViewModel.sourcesResult;
                Object result;
                // Missing sources, missing source data or missing catalog data all fall back to
                // the same value CollectionsKt.emptyList().
                if (sources != null) {
                    List<Publication> followedSources = sources.getData();
                    if (followedSources != null) {
                        List<Publication> publications = channelsViewModel.repository.itemsResource.getData();
                        if (publications == null) {
                            result = CollectionsKt.emptyList();
                        } else {
                            // Split publications into followed and other sources
                            ArrayList followedList = new ArrayList();
                            ArrayList otherList = new ArrayList();
                            // For each catalog publication, scans followedSources for an entry
                            // with the same cid. Catalog order is kept in both groups; for
                            // example, catalog [A, B, C] with followed [C] gives followedList [C]
                            // and otherList [A, B].
                            Iterator it = publications.iterator();
                            while (it.hasNext()) {
                                Publication publication = (Publication) it.next();
                                Object next;
                                Iterator it2 = followedSources.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        next = it2.next();
                                        if (Intrinsics.areEqual(((Publication) next).cid, publication.cid)) {
                                            break;
                                        }
                                    } else {
                                        next = null;
                                        break;
                                    }
                                }
                                if (next != null) {
                                    followedList.add(publication);
                                } else {
                                    otherList.add(publication);
                                }
                            }
                            // For that example the result is a following header, then C, then an
                            // other-sources header, then A and B. An empty group adds no header,
                            // and an empty catalog yields an empty list.
                            ArrayList channelItems = new ArrayList();
                            if (!followedList.isEmpty()) {
                                String header = channelsViewModel.resourceReader.getString(R.string.following);
                                channelItems.add(new ChannelItem.HeaderItem(header));
                                Iterator it3 = followedList.iterator();
                                while (it3.hasNext()) {
                                    channelItems.add(new ChannelItem.SourceItem((Publication) it3.next()));
                                }
                            }
                            if (!otherList.isEmpty()) {
                                // The second header reads channels_other_sources only when a
                                // following group comes before it; when nothing is followed, every
                                // item sits under channels_sources.
                                String header2 = followedList.isEmpty() ? channelsViewModel.resourceReader.getString(R.string.channels_sources) : channelsViewModel.resourceReader.getString(R.string.channels_other_sources);
                                channelItems.add(new ChannelItem.HeaderItem(header2));
                                Iterator it4 = otherList.iterator();
                                while (it4.hasNext()) {
                                    channelItems.add(new ChannelItem.SourceItem((Publication) it4.next()));
                                }
                            }
                            result = channelItems;
                        }
                    } else {
                        result = CollectionsKt.emptyList();
                    }
                } else {
                    result = CollectionsKt.emptyList();
                }
                itemsData.setValue(new Resource.Success<>(result, false));
                return;
            }
            // Publishes the failure with its data set to null through withData.
            channelsViewModel.items.setValue(failure.withData(null));
        }
    }

    /**
     * Does nothing when d_2.d() yields no Service. Otherwise it marks items as Stale, starts the
     * catalog load unless it is skipped, and starts the favorites load.
     */
    public final void loadChannels() {
        Service service = d_2.d();
        if (service != null) {
            this.items.setValue(new Resource.Stale<>(null, 3));
            HubCatalogRepository repository = this.repository;
            // Skips the catalog request when both itemsResource and idsResource pass h_2.c0;
            // updateItems then uses the existing itemsResource.
            if (!(h_2.c0(repository.itemsResource) && h_2.c0(repository.idsResource))) {
                HubCatalogRepository hubCatalogRepository = this.repository;
                ChannelsRefreshLambda callback = new ChannelsRefreshLambda(this);
                Objects.requireNonNull(hubCatalogRepository);
                io.a_2 cacheStore = hubCatalogRepository.disposables;
                // Both the success and error handlers receive the refresh callback, and the
                // observer is added to the repository's disposables so onCleared can dispose of
                // it.
                io.reactivex.Single single = hubCatalogRepository.loadIds(service);
                HubSearchResultHandler onSuccess = new HubSearchResultHandler(hubCatalogRepository, callback, service, 0);
                MultiCallback onError = new MultiCallback(hubCatalogRepository, callback, 5);
                no.g_2 observer = new no.g_2<>(onSuccess, onError);
                single.subscribe(observer);
                cacheStore.add(observer);
            }
            // The returned resource becomes sourcesResult at once; ChannelsResultLambda overwrites
            // it and rebuilds items when the filter delivers.
            this.sourcesResult = this.disposables.loadFilter(PublicationFilterKt.createFavoritesFilter(kt.a_2.J(service)), new ChannelsResultLambda(this));
        }
    }

    /**
     * Disposes of the catalog subscription and clears both the hub's catalog repository and this
     * view model's own repository.
     */
    @Override
    public final void onCleared() {
        HubCatalogRepository hubCatalogRepository = this.repository;
        hubCatalogRepository.disposables.dispose();
        hubCatalogRepository.catalogRepository.clearAll();
        this.disposables.clearAll();
    }
}
