/*
 * Packs a target, a payload and a caseId into one object that can serve as many listener, RxJava,
 * billing and task callbacks. Each interface method casts the stored pair to the types it needs.
 * The single-argument accept switches over caseId, cases 0 to 15 plus a default, which update
 * analytics, profile caches, device registration, billing teardown, catalog, hub, search and order
 * state. onItemClicked switches between a smart-zoom toggle (case 3) and opening an article.
 * subscribe loads a page tile by trying the disk cache, then a preview, then a fresh render from
 * the PDF document. The stored objects must match the method that will be called, or the first
 * cast throws ClassCastException.
 */
package app.dispatch2;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import au.com.pacificmags.digital.diabeticliving.R;

import app.config.AnalyticsActionListener;
import app.config.KymAnalyticsConfig;
import app.api.CollectionApi;
import app.article2.Article;
import app.auth.DeviceAuthorizer;
import app.billing.BillingService;
import app.bundles.ResultConsumer;
import app.bundles.SubscriptionManager;
import app.bus.EventBus;
import app.dispatch.CallbackDispatcher2;
import app.catalog2.CatalogPresenter;
import app.catalog.CatalogViewModel;
import app.catalog.FeaturedContentRepository;
import app.catalog.NewspaperCatalogLoader;
import app.catalog.PublicationsFilterViewModel;
import app.catalog.PublicationsSearchViewModel;
import app.collection.CollectionViewModel;
import errors.ErrorMapper;
import app.home.HomeFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel;
import hub.HubCatalogRepository;
import app.model.newspaper.Publication;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.core.locator.AppContainer;
import app.model.newspaper.PublicationFilterKt;
import app.actions.NewOrderUiState;
import app.actions.OrderViewModel;
import app.reading.articlepopup.ArticlePopupMenu;
import profile.ProfileResponse;
import app.publications.hub2.PublicationsFragment;
import quickaction.QuickAction;
import reader.ReaderMenuItem;
import app.core.Resource;
import settings.UserSettings;
import app.viewmodel.BaseViewModel;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileManager;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.RenderTask;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import ep.odyssey.PdfDocument;

import app.dispatch2.l_2;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared callback implementation; {@code caseId} selects which callback body runs.
 */
public final class DispatchingCallback implements
        s5.a_2.a_3,
        ia.a_2.a_3,
        h5.h_2,
        QuickAction.OnActionItemClickListener,
        LibraryItem.DownloadListener,
        o3.j_2,
        io.reactivex.functions.Predicate,
        io.reactivex.FlowableOnSubscribe,
        io.reactivex.functions.BiConsumer,
        io.reactivex.functions.Consumer {

    /**
     * Only accept(Object) and onItemClicked read this value; the other interface methods ignore
     * it.
     */
    public final int caseId;
    public final Object target;
    /**
     * Holds a different type in every case, so each branch casts it on use.
     */
    public final Object payload;

    public DispatchingCallback(Object target, Object payload, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object o) {
        // Each case number must be paired with the matching target and payload types when the
        // instance is constructed.
        switch (caseId) {
            case 0: {
                final LibraryItem item = (LibraryItem) target;
                final AnalyticsActionListener listener = (AnalyticsActionListener) payload;
                final KymAnalyticsConfig config = (KymAnalyticsConfig) o;

                tp.i_2.f(listener, "this$0");
                // Nothing is sent unless read tracking is enabled in the emitted config, and
                // nothing is sent for a null item even when it is enabled.
                if (config.readTrackEnable) {
                    if (item != null) {
                        KymAnalyticsDataService analytics = listener.analytics;
                        int pageNumber = item.currentPage;
                        KymAnalyticsDataService.Payload readPayload = analytics.buildPayload("read", item);
                        // The page number goes out as text, so current page 7 is sent as "7".
                        readPayload.setPageNumber(String.valueOf(pageNumber));
                        analytics.sendPayload(readPayload);
                    }
                }
                break;
            }
            case 1: {
                ProfileManager profileManager = (ProfileManager) target;
                final String profileId = (String) payload;
                final List list = (List) o;

                // The emitted list is stored under the profile id captured at construction time.
                profileManager.profiles.put(profileId, list);
                break;
            }
            case 2: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                final String key = (String) payload;

                // The emitted value is ignored; registration uses the authorizer's own url and the
                // captured key.
                authorizer.registerDevice(authorizer.url, key);
                break;
            }
            case 3: {
                final Resource resource = (Resource) target;
                SubscriptionManager manager = (SubscriptionManager) payload;
                final Throwable error = (Throwable) o;

                tp.i_2.f(manager, "this$0");
                // The error is applied only while the captured resource still matches what
                // bundlesState.v() reports. This keeps a failure from an older request from
                // overwriting a newer state.
                if (tp.i_2.a(resource, manager.bundlesState.v())) {
                    dp.a_2<Resource<List<Bundle>>> bundlesState = manager.bundlesState;
                    tp.i_2.e(error, "it");
                    bundlesState.c(ErrorMapper.toResource(error, manager.context));
                }
                break;
            }
            case 4: {
                BillingService service = (BillingService) target;
                final ObjectRef disposableRef = (ObjectRef) payload;

                tp.i_2.f(service, "this$0");
                tp.i_2.f(disposableRef, "$disposable");
                mu.a_2.a_3 logger = mu.a_2.a;
                logger.o("Payment");
                logger.a("time to stop");
                // The connection is closed first, and the disposable is read from the shared ref
                // afterwards. The ref may still be null if it was never assigned, which the check
                // below allows for.
                service.connection.close();
                final io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) disposableRef.element;
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            }
            case 5: {
                CollectionViewModel viewModel = (CollectionViewModel) target;
                final Service service = (Service) payload;
                final ProfileResponse profileResponse = (ProfileResponse) o;

                tp.i_2.f(viewModel, "this$0");
                tp.i_2.f(service, "$service");
                androidx.lifecycle.MutableLiveData nameState = viewModel.nameState;
                final String responseProfileId = profileResponse.profileId;
                tp.i_2.e(responseProfileId, "it.profileId");
                // The name state becomes a success holding the profile id, even when collection
                // loading is skipped below.
                nameState.setValue(new Resource.Success<>(responseProfileId, false));
                // User collections are fetched only when profiles are not disabled in the app
                // config.
                if (!AppContainer.get().config().profiles.disabled) {
                    final String profileId = profileResponse.profileId;
                    tp.i_2.e(profileId, "it.profileId");
                    final io.a_2 disposables = viewModel.disposables;
                    final go.u_2 userCollections = CollectionApi.userCollections(service, profileId);
                    final JsonResultMapper mapper = JsonResultMapper.ARTICLE_ITEMS;
                    // The raw collection response is wrapped with the ARTICLE_ITEMS mapper before
                    // subscription.
                    final go.u_2 observable = new to.r<>(userCollections, mapper).D(cp.a_2.c).u(ho.a_2.a());
                    // Successful results go to a ResultConsumer built with case 3, and errors go
                    // to a CallbackDispatcher2 built with case 21.
                    final ResultConsumer resultConsumer = new ResultConsumer(viewModel, profileId, 3);
                    final CallbackDispatcher2 errorCallback = new CallbackDispatcher2(viewModel, 21);
                    final no.g_2 consumerObserver = new no.g_2<>(resultConsumer, errorCallback);
                    observable.d(consumerObserver);
                    // The observer is handed to the view model's disposables after subscribing.
                    disposables.b(consumerObserver);
                }
                break;
            }
            case 6: {
                final HomeFragment fragment = (HomeFragment) target;
                final Article article = (Article) payload;

                tp.i_2.f(fragment, "this$0");
                tp.i_2.f(article, "$article");
                fragment.refreshArticle(article);
                // The article is refreshed before the network error toast is shown, so the user
                // sees the restored article along with the message.
                Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                String path = (String) target;
                PublicationsFragment fragment = (PublicationsFragment) payload;

                tp.i_2.f(path, "$path");
                tp.i_2.f(fragment, "this$0");
                // The match ignores case. For example, "PremiumTrial-Try" starts the presenter,
                // "premiumtrial-details" does not, and every other path does nothing.
                if (!StringsKt.equals("premiumtrial-details", path, true) && StringsKt.equals("premiumtrial-try", path, true)) {
                    // Any previous presenter is disposed and cleared before a new one is created,
                    // so only one subscription stays active.
                    CatalogPresenter cardsSubscription = fragment.cardsSubscription;
                    if (cardsSubscription != null) {
                        cardsSubscription.dispose();
                        fragment.cardsSubscription = null;
                    }
                    final androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    final CatalogPresenter presenter = new CatalogPresenter(activity);
                    // A null viewModel throws here, before the new presenter is started or stored.
                    if (fragment.viewModel == null) {
                        tp.i_2.o("viewModel");
                        throw null;
                    }
                    presenter.startService();
                    fragment.cardsSubscription = presenter;
                }
                break;
            }
            case 8: {
                FeaturedContentRepository repository = (FeaturedContentRepository) target;
                final kotlin.jvm.functions.Function1 loadCompletion = (kotlin.jvm.functions.Function1) payload;
                final Throwable error = (Throwable) o;

                tp.i_2.f(repository, "this$0");
                tp.i_2.f(loadCompletion, "$loadCompletion");
                final Resource<List<FeaturedContent>> featuredContent = repository.featuredContents;
                String message = error.getMessage();
                // The failure keeps the existing featuredContents and uses the error's message, or
                // "" when the message is null. Retryable is passed as false.
                repository.featuredContents = Resource.toFailureWithDefaults(featuredContent, message == null ? "" : message, false, null, false, 12, null);
                // The completion receives the updated field, not the previous value.
                loadCompletion.invoke(repository.featuredContents);
                break;
            }
            case 9: {
                final PublicationsSearchViewModel viewModel = (PublicationsSearchViewModel) target;
                final Resource.Stale stale = (Resource.Stale) payload;

                tp.i_2.f(viewModel, "this$0");
                // The failure is written only if the live data still holds the same stale marker,
                // so a newer result that arrived meanwhile is not replaced.
                if (tp.i_2.a(viewModel.resultLiveData.getValue(), stale)) {
                    final androidx.lifecycle.MutableLiveData resultLiveData = viewModel.resultLiveData;
                    final Resource resource = (Resource) resultLiveData.getValue();
                    Resource updated = null;
                    if (resource != null) {
                        // When the current value is null, null is written back unchanged.
                        updated = Resource.toFailureWithDefaults(resource, "", true, null, false, 12, null);
                    }
                    resultLiveData.setValue(updated);
                }
                break;
            }
            case 10: {
                final PublicationsFilterViewModel viewModel = (PublicationsFilterViewModel) target;
                final Resource.Stale stale = (Resource.Stale) payload;
                final PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) o;

                tp.i_2.f(viewModel, "this$0");
                // The success is published only while the search result still equals the captured
                // stale marker.
                if (tp.i_2.a(viewModel.searchResult.getValue(), stale)) {
                    final androidx.lifecycle.MutableLiveData resultLiveData = viewModel.searchResult;
                    tp.i_2.e(publicationsSearchResult, "result");
                    resultLiveData.setValue(new Resource.Success<>(publicationsSearchResult, false));
                }
                break;
            }
            case 11: {
                final CatalogViewModel viewModel = (CatalogViewModel) target;
                final kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) payload;
                final List response = (List) o;

                tp.i_2.f(viewModel, "this$0");
                tp.i_2.f(completion, "$completion");
                final Resource<List<Publication>> issuesResult = viewModel.issuesResult;
                tp.i_2.e(response, "response");
                // The assignment and the completion call happen together, so the completion sees
                // exactly the value just stored in issuesResult.
                completion.invoke(viewModel.issuesResult = Resource.copy(issuesResult, response, false, 2, null));
                break;
            }
            case 12: {
                final NewspaperCatalogLoader loader = (NewspaperCatalogLoader) target;
                final kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) payload;

                tp.i_2.f(loader, "this$0");
                tp.i_2.f(completion, "$completion");
                // The failure message is empty and retryable is passed as true, unlike the
                // featured-content failure in case 8, which passes false.
                loader.newspapersState = Resource.toFailureWithDefaults(loader.newspapersState, "", true, null, false, 12, null);
                completion.invoke(loader.newspapersState);
                break;
            }
            case 13: {
                final List sections = (List) target;
                final PublicationsHubViewModel viewModel = (PublicationsHubViewModel) payload;
                final BookPagedResult bookPagedResult = (BookPagedResult) o;

                tp.i_2.f(sections, "$sections");
                tp.i_2.f(viewModel, "this$0");
                // The capacity is the size of sections, or 10 when sections is not a Collection.
                final ArrayList updatedSections = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));
                for (HubItemView hubItemView : (Iterable<HubItemView>) sections) {
                    // Only Books sections are rebuilt; every other section is added unchanged, and
                    // the section order is kept.
                    if (hubItemView instanceof HubItemView.Books) {
                        // There are more pages exactly when the result carries a non-null
                        // next-page token.
                        final boolean hasMore = bookPagedResult.getNextPageToken() != null;
                        final Iterable items = hubItemView.getItems();
                        final ArrayList singleBooks = new ArrayList<>();
                        // Only SingleBook items survive from the old section, so a trailing Loader
                        // from an earlier page is dropped here.
                        for (Object item : items) {
                            if (item instanceof HubItem.SingleBook) {
                                singleBooks.add(item);
                            }
                        }
                        final Iterable books = bookPagedResult.getBooks();
                        final ArrayList newBooks = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(books, 10));
                        for (Book book : (Iterable<Book>) books) {
                            newBooks.add(new HubItem.SingleBook(book));
                        }
                        // Old books come first, then the new page, then a Loader if more pages
                        // exist. For example, 3 existing books and a page of 2 with a token give 5
                        // books and a Loader; without a token they give just the 5 books.
                        final List combined = CollectionsKt.plus(CollectionsKt.plus(singleBooks, newBooks), hasMore ? kt.a_2.J(HubItem.Loader.INSTANCE) : CollectionsKt.emptyList());
                        final NewspaperFilter filter = PublicationFilterKt.createBookFilterWithDefaults(null, 3);
                        final String nextPageToken = bookPagedResult.getNextPageToken();
                        final boolean standout = ((HubItemView.Books) hubItemView).getStandout();
                        // The rebuilt section takes the new page token and a fresh default book
                        // filter, but keeps the old section's standout flag.
                        hubItemView = new HubItemView.Books(combined, filter, nextPageToken, standout);
                    }
                    updatedSections.add(hubItemView);
                }
                // Every section, changed or not, is published together as one success.
                viewModel.hubState.setValue(new Resource.Success<>(updatedSections, false));
                break;
            }
            case 14: {
                SearchViewModel viewModel = (SearchViewModel) target;
                final androidx.lifecycle.MutableLiveData latestIssuesLiveData = (androidx.lifecycle.MutableLiveData) payload;
                Resource resultRes = (Resource) o;

                tp.i_2.f(viewModel, "this$0");
                tp.i_2.f(latestIssuesLiveData, "$latestIssuesLiveData");
                // Any failure is rewritten with the localized connection error message while its
                // original retryable flag is kept.
                if (resultRes instanceof Resource.Failure) {
                    resultRes = Resource.toFailureWithDefaults(resultRes, viewModel.resourcesManager.getString(R.string.error_connection), ((Resource.Failure) resultRes).retryable, null, false, 12, null);
                }
                tp.i_2.e(resultRes, "resultRes");
                Object state = null;
                // The state stays null when there is no data or no filter, and the resource is
                // then published with null data.
                if ((List) resultRes.getData() != null) {
                    // Cached results get a trailing Loader item.
                    final List items = CollectionsKt.plus(viewModel.mapPublications(resultRes), resultRes.fromCache ? kt.a_2.J(new HubItemView.Loader()) : CollectionsKt.emptyList());
                    final NewspaperFilter filter = viewModel.filter;
                    if (filter != null) {
                        final List empty = CollectionsKt.emptyList();
                        state = new SearchResultState(filter, items, empty, empty, empty, null, null, null, 0, false, 992);
                    }
                }
                latestIssuesLiveData.setValue(resultRes.withData(state));
                break;
            }
            case 15: {
                OrderViewModel viewModel = (OrderViewModel) target;
                final Runnable callback = (Runnable) payload;
                // The emitted Boolean is unboxed, so a null value would throw here.
                final boolean booleanValue = (Boolean) o;

                tp.i_2.f(viewModel, "this$0");
                // Purchase status is set before the download state is refreshed, and the optional
                // callback runs last.
                viewModel.setPurchaseStatus(booleanValue);
                viewModel.updateDownloadState();
                if (callback != null) {
                    callback.run();
                }
                break;
            }
            default: {
                // Every caseId above 15 or below 0 reaches this branch. The target is cast to
                // OrderViewModel even though it is held as a BaseViewModel.
                BaseViewModel viewModel = (OrderViewModel) target;
                final String title = (String) payload;

                tp.i_2.f(viewModel, "this$0");
                tp.i_2.f(title, "$title");
                // The current UI state is copied with an empty string and the captured title among
                // the arguments, and the copy is then pushed to mutableState.
                final NewOrderUiState state = NewOrderUiState.copy((NewOrderUiState) viewModel.state.getValue(), null, null, false, false, "", title, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, false, false, false, null, false, false, false, 0, -49);
                viewModel.mutableState.setValue(state);
                break;
            }
        }
    }

    @Override
    public Object c() {
        final l_2 scheduler = (l_2) target;
        final k5.m_2 context = (k5.m_2) payload;

        // This mirrors DispatchingAction.c(), which calls A on the same field instead of B.
        return scheduler.c.B(context);
    }

    @Override
    public void b(final o3.f billingResult, final List list) {
        final BillingService billingService = (BillingService) target;
        final io.reactivex.SingleEmitter emitter = (io.reactivex.SingleEmitter) payload;

        tp.i_2.f(billingService, "this$0");
        tp.i_2.f(emitter, "$it");
        tp.i_2.f(billingResult, "<anonymous parameter 0>");

        // The billing result is never inspected. A non-null list is emitted as is, and null
        // becomes an empty list, so the emitter always receives a success.
        if (list != null) {
            ((to.b_2.a_2) emitter).onSuccess(list);
        }
        if (list == null) {
            ((to.b_2.a_2) emitter).onSuccess(CollectionsKt.emptyList());
        }
    }

    @Override
    public void e(final Exception ex) {
        final j7.h_2 completionSource = (j7.h_2) target;
        final p9.z_2 result = (p9.z_2) payload;

        // A non-null exception goes to completionSource.c; otherwise the captured result goes to
        // completionSource.d.
        if (ex != null) {
            completionSource.c(ex);
        } else {
            completionSource.d(result);
        }
    }

    @Override
    public void f(final ia.b_2 event) {
        ((ia.a_2.a_3) target).f(event);
        ((ia.a_2.a_3) payload).f(event);
    }

    @Override
    public boolean test(Object o) {
        final RenderTask task = (RenderTask) target;
        final Reference reference = (WeakReference) payload;

        // True once the task is cancelled or the referent has been garbage collected, even if the
        // task is still live.
        return task.isCancelled() || reference.get() == null;
    }

    @Override
    public void subscribe(final io.reactivex.FlowableEmitter emitter) {
        final BaseRenderView.TileLoader loader = (BaseRenderView.TileLoader) target;
        final BaseRenderView.TileSpec spec = (BaseRenderView.TileSpec) payload;

        // If the loader has since moved to another page, the method returns without emitting or
        // completing.
        if (loader.request.page != spec.page) {
            return;
        }
        final File cacheDir = BaseRenderView.getCacheDir(loader.this$0);
        final File pageDir = new File(cacheDir, String.valueOf(spec.page));
        // The file name is the scale times 100, rounded, and Locale.US keeps the digits ASCII. For
        // example, scale 1.5 gives "page-150" inside the directory named after the page number.
        final File pageFile = new File(pageDir, String.format(Locale.US, "page-%.0f", Float.valueOf(spec.scale * 100.0f)));
        // Only a non-empty cache file is decoded.
        if (pageFile.exists() && pageFile.length() > 0L) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                final Bitmap decodeFile = BitmapFactory.decodeFile(pageFile.getAbsolutePath(), options);
                if (decodeFile != null) {
                    // If the request was superseded during decoding, the bitmap is recycled and
                    // nothing is emitted.
                    if (!loader.isCurrent(spec, emitter)) {
                        decodeFile.recycle();
                        return;
                    }
                    emitter.onNext(loader.createTile(emitter, spec, decodeFile));
                    emitter.onComplete();
                    return;
                }
            }
            catch (Throwable t) {
                mu.a_2.a(t);
            }
        }
        if (!loader.isCurrent(spec, emitter)) {
            return;
        }
        // The currency check is repeated around each slow step so that a superseded request stops
        // as early as possible.
        final Bitmap preview = loader.loadPreview(spec.page);
        if (!loader.isCurrent(spec, emitter)) {
            if (preview != null) {
                preview.recycle();
            }
            return;
        }
        if (preview != null) {
            // The preview is emitted as an interim tile and recycled right after it is passed to
            // createTile.
            emitter.onNext(loader.createTile(emitter, new BaseRenderView.TileSpec(spec.page, spec.rect, spec.scale), preview));
            preview.recycle();
        }
        if (!loader.isCurrent(spec, emitter)) {
            return;
        }
        final PdfDocument document = loader.this$0.extraParams.getDocument(spec.page, true);
        if (document == null) {
            return;
        }
        final BaseRenderView.TileSpec tile = new BaseRenderView.TileSpec(spec.page, spec.rect, spec.scale);
        // The page size is scaled and truncated. For example, a width of 600 at scale 1.5 gives
        // 900 pixels.
        final int width = (int) (document.getWidth(tile.page) * tile.scale);
        final int height = (int) (document.getHeight(tile.page) * tile.scale);
        Bitmap bitmap = null;
        try {
            // A zero or negative size leaves the bitmap null, so nothing is rendered, but the
            // stream still completes below.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            final po.b_2.b_3 createEmitter = (po.b_2.b_3) emitter;
            // Rendering happens only when createEmitter.d() is false and a bitmap exists. The
            // render writes into both the bitmap and pageFile, which is the file the cache branch
            // above reads.
            if (!createEmitter.d() && bitmap != null) {
                if (loader.renderToFile(createEmitter, tile, bitmap, pageFile)) {
                    if (loader.isCurrent(tile, createEmitter)) {
                        createEmitter.onNext(loader.createTile(createEmitter, tile, bitmap));
                    } else {
                        bitmap.recycle();
                    }
                }
            }
            else if (bitmap != null) {
                bitmap.recycle();
            }
        }
        catch (Throwable t2) {
            mu.a_2.a(t2);
        }
        final po.b_2.b_3 completeEmitter = (po.b_2.b_3) emitter;
        // onComplete is called only when d() reports false.
        if (!completeEmitter.d()) {
            completeEmitter.onComplete();
        }
    }

    @Override
    public void onItemClicked(final int position) {
        switch (caseId) {
            case 3: {
                final NewspaperView newspaperView = (NewspaperView) target;
                final ReaderMenuItem menuItem = (ReaderMenuItem) payload;

                newspaperView.onMenuItemSelected(menuItem);
                final UserSettings settings = newspaperView.settings;
                // The new value is the inverse of what isSmartZoomEnabled() reports now, and
                // apply() writes it without blocking.
                final boolean smartZoom = !settings.isSmartZoomEnabled();
                settings.preferences.edit().putBoolean("smart_zoom", smartZoom).apply();
                final View pageView = newspaperView.getPageView();
                if (pageView != null) {
                    // The page view is invalidated so it redraws with the new zoom mode; a null
                    // view is skipped.
                    pageView.invalidate();
                }
                break;
            }
            default: {
                final ArticlePopupMenu menu = (ArticlePopupMenu) target;
                final Article article = (Article) payload;

                menu.dismiss();
                menu.config.onOpenArticle(article);
                break;
            }
        }
    }

    @Override
    public void onDownloadStateChanged(final int state) {
        final DownloadService downloadService = (DownloadService) target;
        final LibraryItem item = (LibraryItem) payload;

        // The notifier is updated on every state change, and the completion notice is sent only
        // once the item is downloaded.
        downloadService.notifier.update(downloadService.getBaseContext());
        if (item.isDownloaded()) {
            downloadService.notifier.notifyCompleted(downloadService.getBaseContext(), item);
        }
        // The change event is posted and the item saved only when it reports a change.
        if (item.hasChanged()) {
            EventBus.instance.post(new MyLibraryCatalog.ChangeEvent());
            app.storage.LibraryStore.save(item);
        }
        // The index advances only after a successful send. After a removal, the next client moves
        // into the same index, so with clients A, B and C, a failing B is removed and C is tried
        // at index 1.
        synchronized (downloadService.clients) {
            int index = 0;
            while (index < downloadService.clients.size()) {
                final Messenger messenger = downloadService.clients.get(index);

                try {
                    // The message has what 5, arg1 set to the item id cast to int, and arg2 set to
                    // the download state.
                    messenger.send(Message.obtain(null, 5, (int) item.id, state));
                    ++index;
                }
                catch (RemoteException ex) {
                    mu.a_2.a(ex);
                    downloadService.clients.remove(index);
                }
            }
        }
    }

    @Override
    public void accept(final Object o, final Object o2) {
        final kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) target;
        final HubCatalogRepository hubCatalogRepository = (HubCatalogRepository) payload;

        tp.i_2.f(completion, "$completion");
        tp.i_2.f(hubCatalogRepository, "this$0");
        // Both emitted values are ignored; the completion always receives the repository's current
        // idsResource.
        completion.invoke(hubCatalogRepository.idsResource);
    }
}
