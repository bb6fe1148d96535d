/*
 * Bundles many unrelated callbacks behind one class. The kind given at construction picks the
 * branch in accept, apply and onOptionSelected, while subscribe, combineSkuData,
 * onLanguageSelected and onDone ignore kind. Each branch casts target and payload to its own types
 * and treats the runtime argument as the value, result or error of the stream or listener it is
 * attached to, so an instance must be built with the objects its branch expects. The accept
 * branches update live data, views, dialogs or fragments. The apply branches return follow-up
 * requests, singles or observables, and combineSkuData folds product data into a payment result.
 */
package app.article.actions;

import access.BookAccessResult;

import analytics.Analytics;
import app.navigation.Navigator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.t0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PageSetApi;

import app.ralraro.RalraRoTextFragment;
import app.ralraro.ShareListener;

import app.reading.articlepopup.ArticleDetailsPresenter;
import app.reading.articlepopup.ArticlePopupMenu;

import app.article2.Article;
import app.article2.Issue;

import au.com.pacificmags.digital.diabeticliving.R;

import app.auth2.LoginFragment;

import app.books.DefaultBooksRepository;

import app.bus.EventBus;

import app.callbacks.BaseFeed;
import app.callbacks.IssueFeed;
import app.callbacks.SocialProfileProvider;

import app.catalog.CatalogViewModel;
import app.catalog.LatestIssuesRepository;
import app.catalog.PublicationsSearchViewModel;

import kotlin.collections.EmptyList;

import collections2.LanguagePicker;
import collections2.SectionViewHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.JsonRequest;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import threads.LayoutChangeListener;

import app.dispatch.CallbackDispatcher2;

import emitters.EmitterCallback;

import errors.ErrorMapper;

import events.AccessResultMapper;
import events.ArticleChangedEvent;
import app.events.FeedRefreshedEvent;

import app.flow.ui.BaseDialogFragment;

import io.reactivex.functions.Consumer;
import functions.SkuDataCombiner;

import app.ui.handlers.MoreFragment;

import hub.HubCatalogRepository;

import app.issues3.IssuesViewModel;

import issues.IssuesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import layoutlisteners.ArticleListFragment;
import layoutlisteners.OemOrderFragment;

import app.menu.ArticleListItem;

import app.core.locator.AppContainer;

import logging.Logger;

import app.model.newspaper.Publication;
import app.model.ServiceProfiles;


import app.core.ContentLoader;
import app.core.InterestCellBinder;
import app.core.Resource;

import app.actions.NewOrderUiState;
import app.actions.OrderViewModel;

import app.library.LibraryItem;

import pages.NewspaperPagesFragment;

import app.payment.PaymentData;
import app.payment.PaymentDependencies;

import app.popup.ActionPopup;

import store.products.PremiumProductInfo;

import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel;
import app.publications.hub.CombinedSearchViewModel;

import purchases.ProductsApi;

import app.reader.NewspaperPagesViewModel;

import app.resources.OnlineResourceType;
import app.resources.TranslationLanguages;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;

import schedulers.SchedulerProvider;


import translate.TranslationDownloader;

import translation.ViewMode;

import kotlin.Pair;

import app.viewmodel.BaseViewModel;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} and
 * {@code payload} hold the captured values of the selected callback.
 */
public final class MultiCallback implements Consumer, ContentLoader.OnDoneListener, LanguagePicker.Listener, SkuDataCombiner, ArticleListItem.OnOptionSelectedListener, CompletableOnSubscribe, io.reactivex.functions.Function {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Captured values come first and the kind last. Casts happen only when a callback runs, so
     * mismatched arguments fail there rather than here.
     */
    public MultiCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Both loaders are cleared before the optional wait, so their contents are already empty
        // while it runs. Thread.sleep blocks whichever thread subscribed for ten seconds.
        // onComplete is still called if the sleep throws, because the exception is only logged.
        PublicationsHubViewModel refresher = (PublicationsHubViewModel) this.target;
        Service service = (Service) this.payload;
        refresher.newspaperLoader.clearResources();
        refresher.latestIssuesLoader.clear();
        // Waits before completing while the service is still pending.
        if (ServiceProfiles.from(service, true).needsSync()) {
            try {
                Thread.sleep(10000L);
            } catch (Exception e) {
                Logger.INSTANCE.debug(e);
            }
        }
        emitter.onComplete();
    }

    /**
     * Receives the six loaded inputs in a fixed order and returns a PaymentData built from the
     * plans, field data, issues response and premium info. Before that, it annotates each in-app
     * product of the response with its matching bundle and stores the thumbnail url as the payment
     * dependencies' query.
     */
    public Object combineSkuData(Object subscriptionPlans, Object registrationFieldDataSparseArray, Object loadedSkuDetails, Object premiumInfo, Object bundles, Object thumbnailUrl) {
        GetIssuesResponse getIssuesResponse = (GetIssuesResponse) this.target;
        PaymentDependencies paymentDependencies = (PaymentDependencies) this.payload;
        List plans = (List) subscriptionPlans;
        SparseArray fieldData = (SparseArray) registrationFieldDataSparseArray;
        Map skuDetails = (Map) loadedSkuDetails;
        PremiumProductInfo productInfo = (PremiumProductInfo) premiumInfo;
        Iterable bundleList = (List) bundles;
        String url = (String) thumbnailUrl;
        Iterable iapProducts = getIssuesResponse.iapProducts;
        // For each product, the do-while scans the bundles for the first one whose productId
        // equals the product's. obj ends as null when nothing matches, and allPublications is
        // reset to null on every pass, so an unmatched product ends up with allPublications false.
        for (IapProduct iapProduct : (Iterable<IapProduct>) iapProducts) {
            Iterator it = bundleList.iterator();
            Boolean allPublications;
            Object obj;
            do {
                boolean hasNext = it.hasNext();
                allPublications = null;
                if (!hasNext) {
                    obj = null;
                    break;
                }
                obj = it.next();
            } while (!Objects.equals(((Bundle) obj).productId, iapProduct.productId));
            Bundle bundle = (Bundle) obj;
            ArrayList items = bundle != null ? bundle.items : null;
            if (bundle != null) {
                allPublications = bundle.getAllPublications();
            }
            // A matched bundle's items replace bundleItems. An unmatched product keeps whatever
            // bundleItems it already had.
            if (items != null) {
                iapProduct.bundleItems = items;
            }
            boolean booleanValue = allPublications != null ? allPublications : false;
            iapProduct.allPublications = booleanValue;
            // An all-publications bundle with no listed items counts as unlimited,
            // Integer.MAX_VALUE. Otherwise the count is the item count: three bundle items give 3
            // even when allPublications is true, and an unmatched product with two items gives 2.
            iapProduct.publicationsCount = (booleanValue && iapProduct.bundleItems.isEmpty()) ? Integer.MAX_VALUE : iapProduct.bundleItems.size();
        }
        paymentDependencies.query = url;
        // The sku map is attached to the response object itself, and that same response is what
        // the returned PaymentData carries.
        getIssuesResponse.setSkuDetails(skuDetails);
        return new PaymentData(plans, fieldData, getIssuesResponse, productInfo, null);
    }

    @Override
    public void accept(Object obj) {
        // Each case casts target and payload to its own types. For several cases the received
        // value is an error, and the branch reacts to the failure rather than to data.
        switch (this.kind) {
            case 0: {
                JsonElement json = (JsonElement) this.target;
                Activity activity = (Activity) this.payload;
                String url = (String) obj;
                // The issue id comes from the issue field of the captured JSON, and the received
                // string is the url to share. When no publication is found, the Issue built here
                // gets an empty title. The share is always tracked with an empty label.
                String issueId = json.getAsJsonObject().get("issue").getAsString();
                Publication publication = AppContainer.getInstance().getCatalog().findNewspaper(null, Issue.getYear(issueId));
                String title = publication != null ? publication.title : "";
                ArticleActions.shareArticleOrIssue(activity, null, new Issue(issueId, title), url);
                AppContainer.getInstance().analytics.trackShare(Navigator.ShareContentType.Issue, "");
                return;
            }
            case 1: {
                Dialog dialog = (AlertDialog) this.target;
                BaseDialogFragment baseDialogFragment = (LoginFragment) this.payload;
                Service service = (Service) obj;
                // The dialog is dismissed first, and then the login fragment is finished.
                dialog.dismiss();
                baseDialogFragment.finish();
                return;
            }
            case 2: {
                ArticleListFragment fragment = (ArticleListFragment) this.target;
                Article article = (Article) this.payload;
                Throwable error = (Throwable) obj;
                // When the request fails, the captured article is put back into the list and a
                // short network-error toast is shown.
                fragment.restoreArticle(article);
                Toast.makeText(fragment.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                OemOrderFragment fragment = (OemOrderFragment) this.target;
                SwitchCompat switchView = (SwitchCompat) this.payload;
                Boolean checked = (Boolean) obj;
                // setChecked is wrapped between setRestored(true) and setRestored(false), so the
                // flag is true only while the switch is being set to the received value.
                fragment.setRestored(true);
                switchView.setChecked(checked);
                fragment.setRestored(false);
                return;
            }
            case 4: {
                MoreFragment fragment = (MoreFragment) this.target;
                View view = (View) this.payload;
                Service service = (Service) obj;
                // When a service value arrives, the fragment refreshes the account section inside
                // the captured view.
                fragment.refreshAccount(view);
                return;
            }
            case 5: {
                HubCatalogRepository repository = (HubCatalogRepository) this.target;
                Function1 completion = (Function1) this.payload;
                Throwable error = (Throwable) obj;
                // The mapped error is stored as the items' Failure, and the same value is passed to
                // the completion.
                completion.invoke(repository.itemsResource = new Resource.Failure<>(ErrorMapper.map(error, repository.resourcesManager.context), true, null, false, 0));
                return;
            }
            case 6: {
                View downloadedExpandedView = (DownloadedView) this.target;
                DownloadedView.DownloadsAdapter adapter = (DownloadedView.DownloadsAdapter) this.payload;
                List list = (List) obj;
                // An empty list shows the placeholder and hides the recycler, and the adapter
                // keeps its old items. A non-empty list replaces the adapter items, notifies the
                // adapter, and swaps the visibility the other way.
                if (list.isEmpty()) {
                    downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(View.VISIBLE);
                    ((RecyclerView) downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(View.GONE);
                } else {
                    adapter.items = list;
                    adapter.notifyDataSetChanged();
                    downloadedExpandedView.findViewById(R.id.downloads_placeholder).setVisibility(View.GONE);
                    ((RecyclerView) downloadedExpandedView.findViewById(R.id.downloads_recycler_view)).setVisibility(View.VISIBLE);
                }
                return;
            }
            case 7: {
                IssuesFragment fragment = (IssuesFragment) this.target;
                IssuesViewModel model = (IssuesViewModel) this.payload;
                Resource resource = (Resource) obj;
                // Success gives the issues view the issue list together with the view model's last
                // issue date, then refreshes it. Loading starts loading all issues for the
                // publication, but only when the view model has a service. Any other resource type
                // is ignored.
                if (resource instanceof Resource.Success) {
                    fragment.issuesView.setData(model.lastIssueDate, (List) resource.getData(), "", false);
                    fragment.issuesView.refresh();
                } else if (resource instanceof Resource.Loading) {
                    Service service = model.service;
                    if (service != null) {
                        LatestIssuesRepository repository = model.repository;
                        String publicationId = model.publicationId;
                        repository.loadAllIssues(new Pair<>(service, publicationId));
                    }
                }
                return;
            }
            case 8: {
                PublicationsSearchViewModel viewModel = (PublicationsSearchViewModel) this.target;
                Resource.Stale stale = (Resource.Stale) this.payload;
                Throwable error = (Throwable) obj;
                // The failure is posted only while the live data still holds the captured stale
                // value. An error that arrives after a newer result has been posted therefore
                // leaves that result in place. The failure is built from the current value with an
                // empty message.
                if (Objects.equals(viewModel.resultLiveData.getValue(), stale)) {
                    androidx.lifecycle.MutableLiveData resultLiveData = viewModel.resultLiveData;
                    Resource current = (Resource) resultLiveData.getValue();
                    resultLiveData.setValue(current != null ? Resource.toFailureWithDefaults(current, "", true, null, false, 12, null) : null);
                }
                return;
            }
            case 9: {
                CatalogViewModel viewModel = (CatalogViewModel) this.target;
                Resource.Stale stale = (Resource.Stale) this.payload;
                Throwable error = (Throwable) obj;
                // This uses the same stale check as the search case above. Here the failure
                // carries the server-contact error string from the app resources instead of being
                // derived from the current value.
                if (Objects.equals(viewModel.articlesResult.getValue(), stale)) {
                    androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesResult = viewModel.articlesResult;
                    String message = AppContainer.getInstance().context.getString(R.string.error_contacting_server);
                    articlesResult.setValue(new Resource.Failure<>(message, true, null, false, 28));
                }
                return;
            }
            case 10: {
                PublicationDetailsViewModel publicationDetailsViewModel = (PublicationDetailsViewModel) this.target;
                String cid = (String) this.payload;
                FeedRefreshedEvent event = (FeedRefreshedEvent) obj;
                // After a feed refresh, the edition state is rebuilt for the captured cid, and
                // then the favourite state and the subscribe button are reloaded, in that order.
                publicationDetailsViewModel.prepareEditionState(cid);
                publicationDetailsViewModel.loadFavoriteState();
                publicationDetailsViewModel.updateSubscribeButton();
                return;
            }
            case 11: {
                SearchViewModel viewModel = (SearchViewModel) this.target;
                String query = (String) this.payload;
                Throwable error = (Throwable) obj;
                androidx.lifecycle.MutableLiveData<Resource<SearchResultState>> searchResultState = viewModel.bookSearchResult;
                String message = error.getMessage();
                // A throwable with no message gives an empty failure message; the query is kept in
                // query after the failure is posted.
                String str = message == null ? "" : message;
                searchResultState.setValue(new Resource.Failure<>(str, true, null, false, 28));
                viewModel.query = query;
                return;
            }
            case 12: {
                List previous = (List) this.target;
                CombinedSearchViewModel viewModel = (CombinedSearchViewModel) this.payload;
                BookPagedResult result = (BookPagedResult) obj;
                // The new page of books is appended to a copy of the previous list, which starts
                // empty when null. A non-null next-page token marks that more pages exist. If
                // booksResult currently holds no value, null is posted instead of a Success.
                // pendingQuery is set to the token in either case, so a last page leaves it null.
                ArrayList list = new ArrayList<>();
                if (previous != null) {
                    list.addAll(previous);
                }
                list.addAll(result.getBooks());
                androidx.lifecycle.MutableLiveData<Resource<List<Book>>> booksResult = viewModel.booksResult;
                Resource<List<Book>> resource = null;
                if (booksResult.getValue() != null) {
                    boolean hasMore = result.getNextPageToken() != null;
                    resource = new Resource.Success<>(list, hasMore);
                }
                booksResult.setValue(resource);
                viewModel.pendingQuery = result.getNextPageToken();
                return;
            }
            case 13: {
                Article article = (Article) this.target;
                ArticleDetailsPresenter articleDetailsPresenter = (ArticleDetailsPresenter) this.payload;
                Throwable error = (Throwable) obj;
                // An article-changed event for the captured article is posted even though this
                // branch handles an error. The network-error toast appears only if the presenter
                // still supplies an article view.
                EventBus.INSTANCE.post(new ArticleChangedEvent(article));
                View articleDetailsView = articleDetailsPresenter.articleViewProvider.invoke();
                if (articleDetailsView != null) {
                    Toast.makeText(articleDetailsView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 14: {
                AddCommentView addCommentView = (AddCommentView) this.target;
                Uri uri = (Uri) this.payload;
                JsonObject jsonObject = (JsonObject) obj;
                // The progress indicator is hidden whether or not the upload returned JSON, and a
                // null response adds nothing. Otherwise a new attachment pairs the JSON with the
                // local uri and is added. The list is then shown because it now holds at least one
                // item, and a preview is created, added and loaded from the same uri.
                addCommentView.uploadProgress.setVisibility(View.GONE);
                if (jsonObject != null) {
                    LayoutChangeListener attachment = new LayoutChangeListener(jsonObject, uri);
                    addCommentView.attachments.add(attachment);
                    addCommentView.attachmentList.setVisibility(addCommentView.attachments.size() > 0 ? View.VISIBLE : View.GONE);
                    ImageView imageView = addCommentView.createAttachmentPreview(attachment, addCommentView.attachmentList);
                    addCommentView.addAttachmentView(imageView);
                    imageView.setImageURI(uri);
                }
                return;
            }
            default: {
                BaseViewModel viewModel = (OrderViewModel) this.target;
                String title = (String) this.payload;
                Throwable error = (Throwable) obj;
                // On an error, builds a copy of the current order state with the captured title
                // filled in and the remaining fields taken from the copy arguments, then posts the
                // copy to mutableState.
                NewOrderUiState state = NewOrderUiState.copy((NewOrderUiState) viewModel.state.getValue(), null, null, false, false, "", title, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, false, false, false, null, false, false, false, 0, -49);
                viewModel.mutableState.setValue(state);
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                Service service = (Service) this.target;
                JsonObject json = (JsonObject) this.payload;
                // The received string, the captured service and the captured JSON body go to the
                // collections post request. The returned request is chained by the caller.
                return PageSetApi.postCollections((String) obj, service, json);
            }
            case 1: {
                DefaultBooksRepository repository = (DefaultBooksRepository) this.target;
                Book book = (Book) this.payload;
                BookAccessStatus status = (BookAccessStatus) obj;
                Single single;
                // When the status reports access, Granted is returned at once. Otherwise products
                // are looked up by the book's prn. A null or empty prn yields an empty list
                // without any request. Any other prn is sent as a parameter to the purchase
                // products endpoint and the response is parsed. The resulting product list is then
                // mapped to an access result.
                if (Objects.equals(status.getHasAccess(), Boolean.TRUE)) {
                    single = Single.just(new BookAccessResult.Granted(status));
                } else {
                    ProductsApi productsApi = repository.getProductsApi();
                    String prn = book.getPrn();
                    Single products;
                    if (prn == null || prn.length() == 0) {
                        products = Single.just(EmptyList.INSTANCE);
                    } else {
                        // The base url is the first queued book-purchase services url. A null url
                        // becomes an empty string, so the request is still built.
                        String baseUrl = OnlineResourceType.BOOK_PURCHASE_SERVICES.getFirstQueued();
                        JsonRequest request = new JsonRequest(baseUrl == null ? "" : baseUrl, productsApi.service.getToken(), "v1/purchase/products");
                        request.addParam("prn", prn);
                        Single response = request.toSingle();
                        CallbackDispatcher2 parser = new CallbackDispatcher2(productsApi, 7);
                        products = new to.r<>(response, parser);
                    }
                    AccessResultMapper mapper = AccessResultMapper.INSTANCE;
                    single = new to.r<>(products, mapper);
                }
                return single;
            }
            case 2: {
                BaseFeed baseFeed = (BaseFeed) this.target;
                JsonArray jsonElements = (JsonArray) this.payload;
                JsonElement json = (JsonElement) obj;
                JsonElement articles = json.getAsJsonObject().get("Articles");
                if (articles.isJsonArray()) {
                    JsonArray articlesArray = articles.getAsJsonArray();
                    if (articlesArray.size() > 0) {
                        // The loaded articles are indexed by their Id, so each feed item finds its
                        // article with one map lookup. A later article with a duplicate Id
                        // replaces the earlier one.
                        HashMap map = new HashMap<>(articlesArray.size());
                        for (JsonElement article : articlesArray) {
                            map.put(article.getAsJsonObject().get("Id").getAsString(), article);
                        }
                        // Fills in missing article data for items of type 1 from the loaded articles.
                        for (JsonElement jsonElement : jsonElements) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // Each item may use capitalised or lower-case id and type keys, and
                            // the capitalised key wins when both are present. An item that already
                            // has non-null Data keeps it, and an item whose id is not among the
                            // loaded articles is left as it is.
                            String id = jsonObject.get(jsonObject.has("Id") ? "Id" : "id").getAsString();
                            String typeKey = "Type";
                            if (!jsonObject.has("Type")) {
                                typeKey = "type";
                            }
                            if (jsonObject.get(typeKey).getAsInt() == 1
                                    && (!jsonObject.has("Data") || jsonObject.get("Data").isJsonNull())
                                    && map.containsKey(id)) {
                                jsonObject.add("Data", (JsonElement) map.get(id));
                            }
                        }
                    }
                }
                // The update is invoked and the same array is returned even when Articles is not
                // an array or is empty. In those cases the items are passed on unchanged.
                baseFeed.invokeUpdate(jsonElements, 1, 0);
                return jsonElements;
            }
            default: {
                SocialProfileProvider socialProfileProvider = (SocialProfileProvider) this.target;
                List items = (List) this.payload;
                List list = (List) obj;
                Observable observable;
                // When offline, the received list is emitted unchanged. When connected, the
                // observable comes from an emitter callback built from the provider, the captured
                // items and the received list, and it is subscribed on the scheduler from
                // SchedulerProvider.
                if (!InterestCellBinder.isConnected()) {
                    observable = Observable.just(list);
                } else {
                    EmitterCallback callback = new EmitterCallback(socialProfileProvider, items, list, 1);
                    observable = io.reactivex.Observable.create(callback).subscribeOn(SchedulerProvider.get());
                }
                return observable;
            }
        }
    }

    @Override
    public void onLanguageSelected(TranslationLanguages.Language language) {
        // The feed cache is turned off only when the selected language differs from the current
        // language info, so reselecting the same language keeps the cache setting. The language
        // code is then set and the feed refreshed. If auto-translation applies from the captured
        // original language to the new one in text view, a translation download is started for
        // that pair.
        RalraRoTextFragment ralraRoTextFragment = (RalraRoTextFragment) this.target;
        TranslationLanguages.Language original = (TranslationLanguages.Language) this.payload;
        IssueFeed dataProvider = ralraRoTextFragment.getDataProvider();
        if (!Objects.equals(dataProvider.getLanguageInfo(), language)) {
            dataProvider.useCache = false;
        }
        dataProvider.setLanguage(language.code);
        ralraRoTextFragment.refreshFeed(new t0_2(ralraRoTextFragment, 8));
        if (AppContainer.getInstance().translation.autoTranslation.shouldTranslate(original, language, ViewMode.TEXT_VIEW)) {
            Context requireContext = ralraRoTextFragment.requireContext();
            ShareListener shareListener = new ShareListener(ralraRoTextFragment);
            new TranslationDownloader().download(requireContext, new TranslationDownloader.Request(original, language), Analytics.DownloadTrigger.DOWNLOADED_ISSUE, shareListener);
        }
    }

    @Override
    public void onDone() {
        // Once content loading finishes, the fragment's view model loads the pages of the captured
        // library item.
        NewspaperPagesFragment fragment = (NewspaperPagesFragment) this.target;
        LibraryItem item = (LibraryItem) this.payload;
        NewspaperPagesViewModel viewModel = fragment.viewModel;
        viewModel.loadPages(item);
    }

    @Override
    public void onOptionSelected(int n) {
        switch (this.kind) {
            case 3: {
                // Closes the menu popup if one is open and switches the captured filter to sort by
                // title. It then rebuilds the menu items from that filter and, when a details
                // listener is set, reports the changed filter to it.
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.target;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.payload;
                ActionPopup loadingState = publicationsListToolbar.menuPopup;
                if (loadingState != null) {
                    loadingState.dismiss();
                }
                newspaperFilter.setSort(NewspaperFilter.SortType.Title);
                publicationsListToolbar.buildMenuItems(newspaperFilter);
                PublicationsListToolbar.Listener detailsListener = publicationsListToolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onFilterChanged(newspaperFilter);
                }
                return;
            }
            default: {
                // The popup menu is dismissed. Then, only if it has a themed context, a
                // SectionViewHolder is built for the captured article and shown.
                ArticlePopupMenu articlePopupMenu = (ArticlePopupMenu) this.target;
                Article article = (Article) this.payload;
                articlePopupMenu.dismiss();
                articlePopupMenu.dismiss();
                if (articlePopupMenu.themedContext != null) {
                    new SectionViewHolder(articlePopupMenu.themedContext, article).show();
                }
                return;
            }
        }
    }
}
