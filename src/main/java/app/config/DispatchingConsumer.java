/*
 * Packs many small callbacks into one RxJava Consumer. The constructor stores two objects and a
 * branch number, and accept casts outer, captured and the received value to the types that branch
 * expects before acting on them. Callers must pair each branch number with objects of the matching
 * types: a mismatch is not caught at construction and only fails with ClassCastException when
 * accept runs. Branches that cast the value to Throwable serve as error handlers, and the rest act
 * on loaded data. AnalyticsActionListener.openArticleDetails builds branch 0, and any number
 * outside 0 to 18 runs the thumbnail branch.
 */
package app.config;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.g0_2;

import au.com.pacificmags.digital.diabeticliving.R;

import app.actions.OrderViewModel;
import app.actions.NewOrderUiState;
import app.api.ImageUrls;
import app.article.actions.ArticleActions;
import app.article.actions.MultiCallback;
import app.article.actions.ZeroPageSet;
import app.article.ui.ArticleViewHelper;
import app.article2.Article;
import app.article2.Issue;
import app.auth.DeviceAuthorizer;
import app.catalog.CatalogViewModel;
import app.catalog.FeaturedContentRepository;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.download.ui.ItemModel;
import order.OrderModel;
import app.model.newspaper.Publication;
import app.model.newspaper.SearchItem;
import app.publications.CollectionFragment;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.PublicationsLoadedHandler;
import app.publications.hub.CombinedSearchViewModel;
import app.ui.handlers.MoreFragment;
import app.video.VideoProviderRegistry;

import io.reactivex.functions.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewController;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.search.SearchAutoComplete;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.options.ArticleOptions;
import threads.LayoutChangeListener;
import app.server.ServerInfo;

import defaults.Callbacks;

import events.ThumbnailEvent;

import kotlin.jvm.functions.Function1;

import json.JsonHelper;

import app.library.LibraryItem;



import kotlin.jvm.internal.Intrinsics;
import app.core.Ref;

import app.resources.TranslationLanguages;

import kotlin.Pair;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Consumer whose {@code accept} runs one of several callbacks, chosen by {@code branch},
 * on the two captured objects and the received value.
 */
public final class DispatchingConsumer implements Consumer {
    /**
     * Chooses the case in accept. The values 0 through 18 each have their own case, and every
     * other value falls to the default thumbnail case.
     */
    public final int branch;
    /**
     * The object the chosen branch acts on, such as a view model, fragment or view. Its expected
     * type depends on branch.
     */
    public final Object outer;
    /**
     * Extra data the branch needs besides the received value, such as an item, a query or a
     * completion callback.
     */
    public final Object captured;

    @Override
    public final void accept(Object value) {
        // p, result and zero are shared by every case. p is only read in branch 11, zero only in
        // branch 13, and result starts null and is assigned only in branches 11 and 17.
        int which = this.branch;
        boolean p = true;
        Object result = null;
        int zero = 0;
        switch (which) {
            case 0:
                AnalyticsActionListener tmp = (AnalyticsActionListener) this.outer;
                LibraryItem itemParam = (LibraryItem) this.captured;
                // The emitted value is the loaded config. A null config would fail at the field
                // read below.
                KymAnalyticsConfig config = (KymAnalyticsConfig) value;
                Intrinsics.checkNotNullParameter(tmp, "this$0");
                Intrinsics.checkNotNullParameter(itemParam, "$item");
                // Tracking off means the call ends with no payload built at all.
                if (config.downloadTrackEnable) {
                    KymAnalyticsDataService analytics = tmp.analytics;
                    analytics.sendPayload(analytics.buildPayload("download", itemParam));
                }
                return;
            case 1:
                DeviceAuthorizer deviceTmp = (DeviceAuthorizer) this.outer;
                Service svcTmp = (Service) this.captured;
                // Error branch: the Throwable is not inspected. Any failure leads to
                // registerDevice with the captured service's name and user id.
                Throwable throwable = (Throwable) value;
                Objects.requireNonNull(deviceTmp);
                deviceTmp.registerDevice(svcTmp.name, svcTmp.getUserId());
                return;
            case 2:
                JsonObject data = (JsonObject) this.outer;
                Issue issueData = (Issue) this.captured;
                ServerInfo license = (ServerInfo) value;
                // Each lookup can yield null, and a null id leaves the matching URL field on the
                // issue unchanged.
                String col = JsonHelper.getString(data, null, "ColorImageId", "colorImageId");
                String white = JsonHelper.getString(data, null, "WhiteImageId", "whiteImageId");
                if (col != null) {
                    // The value from g0_2.c, given the server base URL, the color image id and the
                    // png suffix, becomes the thumbnail URL. The white image id feeds
                    // previewBaseUrl the same way.
                    String thumbnailStr = g0_2.c(new StringBuilder(), license.baseUrl, col, "?encoding=png");
                    issueData.thumbnailBaseUrl = thumbnailStr;
                }
                if (white != null) {
                    String previewStr = g0_2.c(new StringBuilder(), license.baseUrl, white, "?encoding=png");
                    issueData.previewBaseUrl = previewStr;
                }
                return;
            case 3:
                Activity activityRef = (Activity) this.outer;
                ArticleOptions articleOptions = (ArticleOptions) this.captured;
                JsonElement clipboard = (JsonElement) value;
                // The bookmark source is built from the captured options' service and a fresh
                // ZeroPageSet. The received JSON and the activity then go to MultiCallback branch
                // 0 when it completes.
                io.reactivex.Single bookmarkSingle = ArticleActions.createBookmarkSource(
                        activityRef, articleOptions.service, null, null, articleOptions, new ZeroPageSet());
                MultiCallback consumerCtx = new MultiCallback(clipboard, activityRef, 0);
                Callbacks.ErrorHandler onError = Callbacks.ON_ERROR;
                bookmarkSingle.subscribe(new no.g_2<>(consumerCtx, onError));
                return;
            case 4:
                NewspaperViewController viewCodecTmp = (NewspaperViewController) this.outer;
                Reference<View> weakRef = (WeakReference<View>) this.captured;
                Long tick = (Long) value;
                int resetTime = NewspaperViewController.DEFAULT_PAGE;
                Objects.requireNonNull(viewCodecTmp);
                // The view is held weakly, so once it has been collected get returns null and
                // nothing is posted. The tick value itself is not used.
                View hostView = weakRef.get();
                if (hostView != null) {
                    hostView.post(new com.auth0.android.request.internal.PostedActions(viewCodecTmp, weakRef, 2));
                }
                return;
            case 5:
                CollectionFragment colFrag = (CollectionFragment) this.outer;
                Article articleRef = (Article) this.captured;
                Throwable backupFailure = (Throwable) value;
                CollectionFragment.Companion comp = CollectionFragment.Companion;
                // Error branch: the article is refreshed first, then a short network-error toast
                // is shown. requireContext throws if the fragment is no longer attached.
                Intrinsics.checkNotNullParameter(colFrag, "this$0");
                Intrinsics.checkNotNullParameter(articleRef, "$article");
                colFrag.refreshArticle(articleRef);
                Toast toastError = Toast.makeText(colFrag.requireContext(), R.string.error_network_error, Toast.LENGTH_SHORT);
                toastError.show();
                return;
            case 6:
                MoreFragment moreTmp = (MoreFragment) this.outer;
                View menuView = (View) this.captured;
                Boolean visibilityFlag = (Boolean) value;
                int zeroImmut = MoreFragment.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(moreTmp, "this$0");
                Intrinsics.checkNotNullParameter(menuView, "$view");
                // The received flag is not used. The sign-in button is looked up in the captured
                // view, and checkNotNullExpressionValue throws if the view has no view with that
                // id.
                View foundBtn = menuView.findViewById(R.id.sign_in_button);
                Intrinsics.checkNotNullExpressionValue(foundBtn, "view.findViewById(R.id.sign_in_button)");
                moreTmp.updateSignInButtonStyle((TextView) foundBtn);
                return;
            case 7:
                FeaturedContentRepository featureTmp = (FeaturedContentRepository) this.outer;
                Function1 responseCb = (Function1) this.captured;
                List libItems = (List) value;
                Intrinsics.checkNotNullParameter(featureTmp, "this$0");
                Intrinsics.checkNotNullParameter(responseCb, "$loadCompletion");
                // The received list is placed into a copy of the current featuredContents. The
                // copy is stored before the callback runs, so the callback sees the state already
                // saved.
                Resource mergedRes = Resource.copy(featureTmp.featuredContents, libItems, false, 2, null);
                featureTmp.featuredContents = mergedRes;
                responseCb.invoke(mergedRes);
                return;
            case 8:
                CatalogViewModel catalogErr = (CatalogViewModel) this.outer;
                Function1 errCb = (Function1) this.captured;
                Throwable err = (Throwable) value;
                Intrinsics.checkNotNullParameter(catalogErr, "this$0");
                Intrinsics.checkNotNullParameter(errCb, "$completion");
                Resource<List<SearchItem>> publications = catalogErr.publicationsResult;
                // A Throwable without a message gives an empty string, so the failure resource
                // always gets non-null text.
                String errMsg = err.getMessage();
                if (errMsg == null) {
                    errMsg = "";
                }
                // The failure is derived from the current publicationsResult. It is stored first
                // and then passed to the completion callback.
                Resource<List<SearchItem>> errRes = Resource.toFailureWithDefaults(publications, errMsg, false, null, false, 12, null);
                catalogErr.publicationsResult = errRes;
                errCb.invoke(errRes);
                return;
            case 9:
                CatalogViewModel catalogSave = (CatalogViewModel) this.outer;
                Resource.Stale staleRes = (Resource.Stale) this.captured;
                Throwable failState = (Throwable) value;
                Intrinsics.checkNotNullParameter(catalogSave, "this$0");
                // The failure is posted only while articlesResult.getValue() still equals the captured
                // stale resource. Otherwise the call returns without any change.
                if (Intrinsics.areEqual(catalogSave.articlesResult.getValue(), staleRes)) {
                    androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchSink = catalogSave.articlesResult;
                    // The error text comes from the app-wide context held by AppContainer, not
                    // from the Throwable, whose message is not shown.
                    String contactErr = AppContainer.getInstance().context.getString(R.string.error_contacting_server);
                    Intrinsics.checkNotNullExpressionValue(contactErr, "getInstance().context.ge\u2026.error_contacting_server)");
                    Resource.Failure<ArticlesSearchResult> evt = new Resource.Failure<>(contactErr, true, null, false, 28);
                    searchSink.setValue(evt);
                }
                return;
            case 10:
                Pair resultPair = (Pair) value;
                PublicationDetailsViewModel pubTmp = (PublicationDetailsViewModel) this.outer;
                List scienceList = (List) this.captured;
                Intrinsics.checkNotNullParameter(pubTmp, "this$0");
                Intrinsics.checkNotNullParameter(scienceList, "$latestIssues");
                // The pair's first list goes to supplements and its second to regional editions.
                // postValue can be called off the main thread, and LiveData delivers the values on
                // it.
                List listRef = (List) resultPair.getFirst();
                List topicsList = (List) resultPair.getSecond();
                pubTmp.supplementsLiveData.postValue(listRef);
                pubTmp.regionalEditionsLiveData.postValue(topicsList);
                // Bundles are reloaded only after both lists are posted. The handler keeps the
                // captured latest issues for when that reload finishes.
                PublicationsLoadedHandler handler = new PublicationsLoadedHandler(pubTmp, scienceList);
                pubTmp.reloadBundles(handler);
                return;
            case 11:
                CombinedSearchViewModel searchTmp = (CombinedSearchViewModel) this.outer;
                String queryCopy = (String) this.captured;
                BookPagedResult pagedRes = (BookPagedResult) value;
                Intrinsics.checkNotNullParameter(searchTmp, "this$0");
                Intrinsics.checkNotNullParameter(queryCopy, "$query");
                char[] rawCopy = queryCopy.toCharArray();
                Intrinsics.checkNotNullExpressionValue(rawCopy, "this as java.lang.String).toCharArray()");
                // The query is copied through a char array, so searchTerm holds a new String with
                // the same characters.
                searchTmp.searchTerm = new String(rawCopy);
                androidx.lifecycle.MutableLiveData booksData = searchTmp.booksResult;
                // A Success is built only when booksData.getValue() is non-null. hasMore is true only
                // when the page reports a next page.
                if ((Resource) booksData.getValue() != null) {
                    List pageRef = pagedRes.getBooks();
                    boolean hasMore;
                    // For example, a page whose next token is "abc" gives hasMore true, and a null
                    // token gives false.
                    if (pagedRes.getNextPageToken() == null) {
                        hasMore = false;
                    } else {
                        hasMore = p;
                    }
                    result = new Resource.Success<>(pageRef, hasMore);
                }
                // When booksData held null, result is still null here, so null is set again.
                booksData.setValue(result);
                // The next page token is stored whatever happened above. It is null after the last
                // page.
                searchTmp.pendingQuery = pagedRes.getNextPageToken();
                return;
            case 12:
                ArticleDetailsView articleView = (ArticleDetailsView) this.outer;
                TranslationLanguages.Language langTmp = (TranslationLanguages.Language) this.captured;
                Throwable netErr = (Throwable) value;
                ColorDrawable overlay = ArticleDetailsView.overlayTint;
                Objects.requireNonNull(articleView);
                // Error branch: the translation is recorded as a Success holding false, and the
                // listener is told so for the current article.
                Resource.Success<Boolean> cachedTranslation = new Resource.Success<>(Boolean.FALSE, false);
                Article articleCopy = articleView.article;
                articleView.listener.onTranslationChanged(cachedTranslation, articleCopy);
                HashMap cacheMap = articleView.translationCache;
                String articleName = articleView.article.getName();
                String languageCode = langTmp.code;
                // The cache key pairs the article name with the language code. A later failure for
                // the same pair replaces the entry.
                Pair cacheKey = new Pair<>(articleName, languageCode);
                cacheMap.put(cacheKey, cachedTranslation);
                // The notification uses the connection-error string as its title, and the
                // Throwable's message, which may be null, as its text.
                articleView.getUserNotification()
                        .build(articleView.getContext(),
                                articleView.getContext().getResources().getString(R.string.error_connection),
                                netErr.getMessage())
                        .show();
                return;
            case 13:
                AddCommentView builderTmp = (AddCommentView) this.outer;
                String imagePath = (String) this.captured;
                JsonElement parsedJson = (JsonElement) value;
                // The handler message is sent before the attachment is built or added.
                builderTmp.handler.sendEmptyMessage(200005);
                // The attachment is built from the JSON object and the image path parsed as a Uri.
                // getAsJsonObject throws if the value is not a JSON object.
                LayoutChangeListener parsedAttachment = new LayoutChangeListener(parsedJson.getAsJsonObject(), android.net.Uri.parse(imagePath));
                builderTmp.attachments.add(parsedAttachment);
                boolean hasAny = builderTmp.attachments.size() > 0;
                if (!hasAny) {
                    builderTmp.attachmentList.setVisibility(View.GONE);
                } else {
                    // zero equals View.VISIBLE.
                    builderTmp.attachmentList.setVisibility(zero);
                }
                ImageView tmpView = builderTmp.createAttachmentPreview(parsedAttachment, builderTmp.attachmentList);
                builderTmp.addAttachmentView(tmpView);
                // Glide loads the URL resolved from the image path into the new preview view.
                com.bumptech.glide.Glide.with(tmpView.getContext())
                        .load(VideoProviderRegistry.resolve(imagePath).url)
                        .into(tmpView);
                return;
            case 14:
                Publication paper = (Publication) this.outer;
                TextView container = (TextView) this.captured;
                String text = (String) value;
                ArticleViewHelper articleHelper = ArticleViewHelper.INSTANCE;
                Intrinsics.checkNotNullParameter(paper, "$newspaper");
                Intrinsics.checkNotNullParameter(container, "$textView");
                // A null text leaves the view unchanged, and no icon is loaded.
                if (text != null) {
                    ArticleViewHelper.INSTANCE.loadIcon(paper.title, text, container);
                }
                return;
            case 15:
                SearchAutoComplete autoTmp = (SearchAutoComplete) this.outer;
                CharSequence currentQuery = (CharSequence) this.captured;
                Throwable searchErr = (Throwable) value;
                // The captured query goes along with the error, so the handler can tell which
                // input failed.
                SearchAutoComplete.onSearchError(autoTmp, currentQuery, searchErr);
                return;
            case 16:
                OrderViewModel issueVm = (OrderViewModel) this.outer;
                Ref<Boolean> cidSelection = (Ref<Boolean>) this.captured;
                List idList = (List) value;
                Intrinsics.checkNotNullParameter(issueVm, "this$0");
                Intrinsics.checkNotNullParameter(cidSelection, "$value");
                Intrinsics.checkNotNullParameter(idList, "cids");
                // mSelectedNewspaper must be set, or reading its cid throws NullPointerException.
                Publication chosenPub = issueVm.orderModel.mSelectedNewspaper;
                // For example, a cid list of ["A","B"] with a selected cid of "B" gives true, and
                // the result is stored as radioCapable on the selected publication.
                boolean canEnableRadio = idList.contains(chosenPub.cid);
                OrderModel modelTmp = issueVm.orderModel;
                Publication targetPub = modelTmp.mSelectedNewspaper;
                targetPub.radioCapable = canEnableRadio;
                Service svcEntity = modelTmp.mResult.service;
                boolean serviceBlocksRadio = true;
                // Radio stays blocked when the service is null or radioDisabled is set.
                if (svcEntity != null && !svcEntity.radioDisabled) {
                    serviceBlocksRadio = false;
                }
                boolean radioEnabled = !serviceBlocksRadio;
                // When the service allows radio, the final flag still needs isRadioSupported on
                // the selected publication. A service with radioDisabled false and an unsupported
                // publication therefore gives false.
                if (radioEnabled) {
                    boolean radioSupp = issueVm.orderModel.mSelectedNewspaper.isRadioSupported();
                    radioEnabled = radioSupp;
                }
                NewOrderUiState base = (NewOrderUiState) issueVm.state.getValue();
                boolean hasResults = issueVm.shouldLoadRadio();
                // The new state is copied from the current one, taking the captured selection
                // value, the shouldLoadRadio result and radioEnabled. It is then pushed through
                // mutableState.
                NewOrderUiState updated = NewOrderUiState.copy(
                        base, null, null, false, false, null, null, null, null, null, null, false, false, false,
                        false, false, null, null, false, false, false, null, null, null, null, cidSelection.value,
                        hasResults, radioEnabled, null, false, false, false, 0, -117440513);
                issueVm.mutableState.setValue(updated);
                return;
            case 17:
                OrderViewModel viewModelParam = (OrderViewModel) this.outer;
                NewspaperFilter newspapersFilter = (NewspaperFilter) this.captured;
                List responseList = (List) value;
                Intrinsics.checkNotNullParameter(viewModelParam, "this$0");
                Intrinsics.checkNotNullParameter(newspapersFilter, "$filter");
                Intrinsics.checkNotNullParameter(responseList, "items");
                OrderModel listState = viewModelParam.orderModel;
                Service sourceService = listState.mService;
                // When the order model has no service, the service manager's current service is
                // used.
                if (sourceService == null) {
                    sourceService = viewModelParam.serviceManager.getCurrentService();
                }
                // blockingGet waits on the calling thread until the thumbnail URL is available,
                // and throws if that source fails.
                String thumbnailCache = ImageUrls.getThumbnailUrl(sourceService).blockingGet();
                Intrinsics.checkNotNullExpressionValue(thumbnailCache, "getThumbnailUrl(service).blockingGet()");
                viewModelParam.searchQuery = thumbnailCache;
                OrderModel currState = viewModelParam.orderModel;
                Publication foundPub;
                // The first item becomes the selection. An empty list sets the selection to null,
                // and the rest of this branch is skipped.
                if (!responseList.isEmpty()) {
                    foundPub = (Publication) responseList.get(0);
                } else {
                    foundPub = null;
                }
                currState.mSelectedNewspaper = foundPub;
                OrderModel tmpState = viewModelParam.orderModel;
                Publication activePub = tmpState.mSelectedNewspaper;
                if (activePub != null) {
                    // The selected publication is its own parent unless an alternate cid replaces
                    // it below.
                    tmpState.mParentNewspaper = activePub;
                    // A date is set from the publication only when the order has none yet and the
                    // publication has one. An existing date is never overwritten here.
                    if (tmpState.mResult.issueDate == null && activePub.issueDate != null) {
                        IssueDateInfo infoObj = new IssueDateInfo(activePub);
                        viewModelParam.setSelectedDate(infoObj);
                    }
                    if (viewModelParam.orderModel.mSelectedNewspaper.hasAlternateCid()) {
                        String altCid = viewModelParam.orderModel.mSelectedNewspaper.replacementCid;
                        // The captured filter itself is changed to the replacement cid, so later
                        // users of that filter see the new cid.
                        newspapersFilter.cid = altCid;
                        List<Publication> itemsList = viewModelParam.newspaperAdapter.filter(newspapersFilter, null);
                        OrderModel alternatesState = viewModelParam.orderModel;
                        if (!itemsList.isEmpty()) {
                            // The parent becomes the first filtered match. If nothing matches,
                            // result is still null and the parent is cleared.
                            result = itemsList.get(0);
                        }
                        alternatesState.mParentNewspaper = (Publication) result;
                    }
                    OrderModel finalState = viewModelParam.orderModel;
                    // The service is chosen last, after the selection, parent and date are
                    // settled.
                    OrderHelper.selectService(finalState.mSelectedNewspaper, finalState.mService, finalState.mEditions,
                            finalState.mResult);
                }
                return;
            case 18:
                viewModelParam = (OrderViewModel) this.outer;
                String currentTitle = (String) this.captured;
                String subtitle = (String) value;
                Intrinsics.checkNotNullParameter(viewModelParam, "this$0");
                Intrinsics.checkNotNullParameter(currentTitle, "$title");
                NewOrderUiState stateSnapshot = (NewOrderUiState) viewModelParam.state.getValue();
                // The received subtitle and the captured title are placed into a copy of the
                // current state, which is then pushed through mutableState.
                NewOrderUiState titleUpdated = NewOrderUiState.copy(
                        stateSnapshot, null, null, false, false, subtitle, currentTitle, null, null, null, null,
                        false, false, false, false, false, null, null, false, false, false, null, null, null, null,
                        false, false, false, null, false, false, false, 0, -49);
                viewModelParam.mutableState.setValue(titleUpdated);
                return;
            default:
                // Reached for branch numbers outside 0 to 18. The event value is not used, and
                // only the ribbon for the captured item is updated.
                ThumbnailView thumbView = (ThumbnailView) this.outer;
                ItemModel itemRef = (ItemModel) this.captured;
                ThumbnailEvent refreshEvt = (ThumbnailEvent) value;
                ThumbnailView.Companion controlBarMetrics = ThumbnailView.Companion;
                Intrinsics.checkNotNullParameter(thumbView, "this$0");
                Intrinsics.checkNotNullParameter(itemRef, "$it");
                thumbView.updateRibbon(itemRef);
                return;
        }
    }

    /**
     * The argument order is outer, captured, then branch, and no types are checked here.
     */
    public DispatchingConsumer(Object outer, Object captured, int branch) {
        this.branch = branch;
        this.outer = outer;
        this.captured = captured;
    }
}
