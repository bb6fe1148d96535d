/*
 * Bundles several RxJava mapping steps in one Function. Each step uses two captured objects,
 * context and extra, whose types depend on the type code. Each step chains follow-up work onto an
 * upstream result: uploading a file, fetching subscriptions with a promo code, wrapping billing
 * details, turning search hits into catalog publications, querying the catalog with a list, or
 * handing a home feed on. Each case casts context and extra to the types it expects, so a
 * constructor call with mismatched arguments and type fails at the cast.
 */
package app.api;

import kotlin.collections.CollectionsKt;
import account.SubscriptionRepository;
import app.billing.BillingService;
import app.callbacks.FeedDispatchTask;
import app.callbacks.HomeFeedLoader;
import app.catalog.NewspaperCatalogLoader;
import app.catalog.NewspaperFilterMapper;
import app.catalog.PublicationsSearchViewModel;
import app.core.Features;
import app.core.Resource;
import app.data.NewspaperDbAdapter;
import app.model.newspaper.Publication;
import app.search.PublicationEntry;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResultMapper implements io.reactivex.functions.Function {
    /**
     * Chooses the case in apply. Any value other than 0 to 4 takes the default home-feed branch.
     */
    public final int type;
    /**
     * The object the step works on, typed per case: ImageUploadApi, SubscriptionRepository,
     * BillingService, NewspaperFilter, Service or HomeFeedLoader.
     */
    public final Object context;
    /**
     * The second captured value, also typed per case: the file to upload, the Service, the sku
     * list, the search view model, the catalog loader or the feed items.
     */
    public final Object extra;

    public ResultMapper(Object context, Object extra, int type) {
        this.type = type;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        switch (type) {
            case 0: {
                imageupload.ImageUploadApi medium = (imageupload.ImageUploadApi) this.context;
                File file = (File) this.extra;
                // The incoming JSON is checked but never read. The upload sends the file with the
                // token held in shared.AppGlobals.accessToken.
                JsonElement ignored = (JsonElement) o;
                tp.i_2.f(medium, "this$0");
                tp.i_2.f(ignored, "it");
                // Without a token, the mapping fails with this message and nothing is uploaded.
                if (!medium.hasAccessToken()) throw new Exception("Cannot get access token to upload logs");
                return medium.upload(shared.AppGlobals.accessToken, file);
            }
            case 1: {
                SubscriptionRepository repo = (SubscriptionRepository) this.context;
                Service service = (Service) this.extra;
                TrialEligibilityResponse response = (TrialEligibilityResponse) o;
                tp.i_2.f(repo, "this$0");
                tp.i_2.f(service, "$service");
                tp.i_2.f(response, "response");

                // The promo code is passed only when the response marks the user eligible;
                // otherwise null is passed.
                return repo.fetchSubscriptionsWithPromo(service, response.eligible ? response.promoCode : null);
            }
            case 2: {
                BillingService service1 = (BillingService) this.context;
                List skuList = (List) this.extra;
                Map skuInfoList = (Map) o;
                tp.i_2.f(service1, "this$0");
                tp.i_2.f(skuList, "$skuList");
                tp.i_2.f(skuInfoList, "skuInfoList");

                // The BillingService, the sku list and the received sku info map go into a
                // BillingCallbacks of type 2, which to.b_2 then wraps.
                return new to.b_2<>(new com.braze.ui.inappmessage.BillingCallbacks(service1, skuList, skuInfoList, 2));
            }
            case 3: {
                NewspaperFilter filter = (NewspaperFilter) this.context;
                PublicationsSearchViewModel model = (PublicationsSearchViewModel) this.extra;
                List p = (List) o;
                tp.i_2.f(filter, "$filter");
                tp.i_2.f(model, "this$0");
                tp.i_2.f(p, "publications");
                // Each search hit is looked up by id in the catalog's NewspaperDbAdapter, and hits
                // missing from the catalog are dropped. Three hits with two matches give a
                // two-item list in hit order.
                List fetchedPublications = new ArrayList<>();
                PublicationEntry pub;
                Iterator p2 = p.iterator();
                while (p2.hasNext()) {
                    pub = (PublicationEntry) p2.next();
                    Publication foundPublication = ((NewspaperDbAdapter) model.catalog.getValue()).findPublication(null, pub.id);
                    if (foundPublication != null) {
                        fetchedPublications.add(foundPublication);
                    }
                }
                // Only the publications slot is filled, as a Success resource with false as its
                // second argument. The three lists are empty and the last two fields are null.
                return new PublicationsSearchResult(
                        filter,
                        new Resource.Success(fetchedPublications, false),
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        null,
                        null);
            }
            case 4: {
                Service service2 = (Service) this.context;
                NewspaperCatalogLoader catalog = (NewspaperCatalogLoader) this.extra;
                List list = (List) o;
                tp.i_2.f(service2, "$service");
                tp.i_2.f(catalog, "this$0");
                tp.i_2.f(list, "list");
                // An empty list skips the search and emits CollectionsKt.emptyList() directly.
                if (!list.isEmpty()) {
                    // The first configured section of the categories type decides the sort order.
                    Section categoriesSection = null;
                    Iterator<Section> iterator = PubHubConfiguration.Companion.getPubHubConfiguration().getItems()
                            .iterator();
                    while (iterator.hasNext()) {
                        Section section = iterator.next();
                        if (kt.a_2.J(Type.Categories).contains(section.getType())) {
                            categoriesSection = section;
                            break;
                        }
                    }
                    Sort sort;
                    NewspaperFilter.SortType sortType;
                    // Falls back to Rate when there is no categories section, the section has no
                    // sort, or its sort has no NewspaperFilter equivalent.
                    if (categoriesSection == null || (sort = categoriesSection.getSort()) == null
                            || (sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                        sortType = NewspaperFilter.SortType.Rate;
                    }
                    List services = Collections.singletonList(service2);
                    tp.i_2.e(services, "singletonList(service)");
                    // The filter gets mode All, the chosen sort, the incoming list and a singleton
                    // list holding only this service. The last numeric argument is passed as it
                    // stands.
                    final NewspaperFilter filter = new NewspaperFilter(
                            NewspaperFilter.Mode.All,
                            "",
                            sortType,
                            null,
                            null,
                            false,
                            false,
                            list,
                            services,
                            -167772168
                    );
                    go.u_2 fetchedPublications =
                            ((NewspaperDbAdapter) catalog.catalog.getValue()).getNewspapers(filter);
                    NewspaperFilterMapper mapper =
                            new NewspaperFilterMapper(
                                    filter,
                                    1
                            );
                    // The catalog query stream is mapped through a NewspaperFilterMapper of type
                    // 1, built on the same filter.
                    return new to.r<>(fetchedPublications, mapper);
                } else {
                    return go.u_2.s(CollectionsKt.emptyList());
                }
            }
            default: {
                HomeFeedLoader enhanceC = (HomeFeedLoader) this.context;
                List items = (List) this.extra;
                List locationItems = (List) o;
                // Only enhanceC is checked for null; both lists are passed on as received.
                Objects.requireNonNull(enhanceC);
                go.o_2 ret;
                // Offline, the location items are emitted unchanged and items is not used.
                if (!Features.isOnline()) {
                    ret = go.o_2.l(locationItems);
                } else {
                    // When online, both lists go to a FeedDispatchTask of type 0, and the
                    // resulting stream is passed through s with ho.a_2.a().
                    ret = new so.p_2<>(new FeedDispatchTask(enhanceC, items, locationItems, 0))
                            .s(ho.a_2.a());
                }
                return ret;
            }
        }
    }
}
