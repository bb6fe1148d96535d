/*
 * Gathers many small callback bodies into one class. The constructor stores a kind code, an owner
 * and an argument, and each interface method casts those two stored objects to the types its work
 * needs before acting on the value it is given. The one-argument accept switches on kind to handle
 * reactive results, among them auto-delivery lists, book pages, licenses, purchase receipts,
 * search pages and library selections, mostly by writing into view-model state or live data.
 * onOptionSelected also switches on kind, while execute, the two-argument accept, subscribe and
 * onProductInfo each serve a single use and ignore kind. The second constructor fixes kind 2 and
 * stores its two objects in the slots that branch reads.
 */
package app.reader;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import au.com.pacificmags.digital.diabeticliving.R;

import app.catalog.PublicationsRepository;
import app.catalog.PublicationsSearchViewModel;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.view.CalendarView;

import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.ResultListObserver;


import layoutlisteners.MyLibrarySeeAllFragment;
import layoutlisteners.OemOrderFragment;

import app.collections.SortUtils;
import app.collections.ChannelListUtils;

import app.books.DefaultBooksRepository;

import app.payment.AcknowledgeCallback;
import app.payment.PaymentViewModel;

import app.viewmodel.AccountViewState;
import app.payment2.ReloadIssueAction;
import app.payment2.PaymentViewState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.reactivex.functions.Consumer;

import app.article2.IssueLayout;
import app.article2.Article;
import app.options.ArticleOptions;

import app.library.BookOpener;
import app.library.LibraryItem;

import commentsmodel.ArticleActionInfo;


import app.billing.BillingStatus;
import app.billing.ProductInfo;
import app.billing.ProductInfoListener;

import kotlin.jvm.functions.Function1;

import app.api.ArticleReportApi;

import app.core.ErrorResult;
import app.core.AccountDetailsEvent;
import app.core.Optional;
import app.core.Resource;
import app.core.SuccessResult;

import app.events.ReceiptProcessedEvent;
import app.events.UpdateResult;

import app.autodelivery.AutoDeliverySubscription;
import app.base.CancelListener;
import app.base.IdleOptionListener;
import app.callbacks3.IdleTimeoutActivity;
import app.base.IgnoreErrors;
import app.books2.BookEntry;
import app.bus.EventBus;
import app.comments.ThreadCallback;
import commentsdata.ServiceLoader;
import app.core.locator.AppContainer;
import app.data.NewspaperDbAdapter;
import app.dialogs.ChoiceDialog;
import app.popup.ActionPopup;
import responses.ErrorResponse;
import request.DqResponse;
import responses.SuccessResponse;
import account.SubscriptionRepository;
import app.issues.IssueDetailViewModel;
import app.issues.OemIssueFragment;
import keys.ServiceKey;
import app.download.ui.LibraryItemViewModel;
import app.options.OptionPicker;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import app.reading.ReadingState;
import app.reading.ReadingViewModel;
import app.util.ResourceUtils;
import app.runtime.RuntimeChecks;
import schedulers.SchedulerProvider;
import app.download.ui.ItemModel;
import app.transport.SyncResultHandler;
import app.transport.events.DroppedEvent;
import app.transport.sync.SyncGuard;
import mm.XmlNode;


public final class CallbackHandler implements Consumer, SyncGuard.GuardedSection, OptionPicker.ContinuationCallback, io.reactivex.SingleOnSubscribe, ProductInfoListener, io.reactivex.functions.BiConsumer {

    /**
     * Picks the branch of accept or onOptionSelected that runs; the caller must pair each code
     * with owner and argument objects of the types that branch casts to.
     */
    public final int kind;
    /**
     * Usually the object the callback acts on, such as a view model, fragment or repository; its
     * type depends on kind.
     */
    public final Object owner;
    /**
     * Extra value captured when the callback was built, such as a purchase, a cid or a view; its
     * type depends on kind.
     */
    public final Object argument;

    /**
     * The order is owner, argument, kind. If a stored object's type does not match what the chosen
     * branch casts to, that branch fails with ClassCastException.
     */
    public CallbackHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Receives one emitted value l, whose type also depends on kind. Branches that do not read l
     * still need it to be the type they cast it to.
     */
    @Override
    public void accept(Object l) {
        switch (this.kind) {
            case 0:
                Service service = (Service) this.owner;
                AutoDeliveryViewModel autoDeliveryViewModel = (AutoDeliveryViewModel) this.argument;
                List<AutoDeliverySubscription> list = (List) l;
                RuntimeChecks.checkParameter(service, "$service");
                RuntimeChecks.checkParameter(autoDeliveryViewModel, "this$0");
                RuntimeChecks.checkParameter(list, "autoDeliverySubscriptions");
                // Keeps only the subscriptions whose serviceName equals the captured service's
                // name. An empty list, or one with no match, still publishes an empty Success.
                List arrayList = new ArrayList();
                for (AutoDeliverySubscription next : list) {
                    if (RuntimeChecks.areEqual(service.getServiceName(), next.serviceName)) {
                        arrayList.add(next);
                    }
                }
                // Sorts ascending by each subscription's date, so with dates of the 10th and the
                // 3rd the 3rd comes first.
                SortUtils.sortWith(arrayList, SortComparator.ORDER_BY_DATE);
                // LiveData.setValue must be called on the main thread, so this consumer has to be
                // observed there.
                autoDeliveryViewModel.subscriptions.setValue(new Resource.Success(arrayList, false));
                return;
            case 1:
                IssueLayout issueLayout = (IssueLayout) this.owner;
                Runnable runnable = (Runnable) this.argument;
                // The new page sets replace the layout's page sets first, so the id set is built from
                // the received list. The completion runnable is optional and runs last.
                issueLayout.pageSets = (List) l;
                Set hashSet = new HashSet();
                for (ArticleOptions group : issueLayout.pageSets) {
                    hashSet.addAll(group.articleIds);
                }
                for (Article block : issueLayout.getArticles()) {
                    hashSet.contains(block.getId());
                }
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 2:
                SubscriptionRepository dqSubscriptionRepository = (SubscriptionRepository) this.argument;
                Service service2 = (Service) this.owner;
                // Error consumer: the throwable is not inspected. Any failure only drops the
                // cached data for that service, so the next read has to fetch again.
                Throwable th = (Throwable) l;
                RuntimeChecks.checkParameter(dqSubscriptionRepository, "this$0");
                RuntimeChecks.checkParameter(service2, "$service");
                dqSubscriptionRepository.cacheDataSource.invalidateService(service2);
                return;
            case 3:
                DefaultBooksRepository defaultBooksRepository = (DefaultBooksRepository) this.owner;
                Function1 loadCallback = (Function1) this.argument;
                BookPagedResult bookPagedResult = (BookPagedResult) l;
                RuntimeChecks.checkParameter(defaultBooksRepository, "this$0");
                RuntimeChecks.checkParameter(loadCallback, "$loadCompletion");
                Resource<BookPagedResult> previous = defaultBooksRepository.featuredState;
                RuntimeChecks.checkValue(bookPagedResult, "it");
                // Carries the new page into a copy of the previous featured state, so fields the
                // page does not replace keep their old values.
                Resource copied = Resource.copy(previous, bookPagedResult, false, 2, null);
                // The repository state is updated before loadCallback runs, so the callback and
                // any later reader see the same resource.
                defaultBooksRepository.featuredState = copied;
                loadCallback.invoke(copied);
                return;
            case 4:
                BookOpener bookOpener = (BookOpener) this.owner;
                BookEntry bookEntry = (BookEntry) this.argument;
                License license = (License) l;
                RuntimeChecks.checkParameter(bookOpener, "this$0");
                RuntimeChecks.checkParameter(bookEntry, "$bookItem");
                // The license just received is stored on the entry, with the entry's forceRefresh.
                bookOpener.applyLicense(bookEntry, license, bookEntry.forceRefresh);
                return;
            case 5:
                OemOrderFragment oemOrderFragment = (OemOrderFragment) this.owner;
                IssueDetailViewModel issueDetailViewModel = (IssueDetailViewModel) this.argument;
                IssueDateInfo issueDateInfo = (IssueDateInfo) l;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                RuntimeChecks.checkParameter(oemOrderFragment, "this$0");
                RuntimeChecks.checkParameter(issueDetailViewModel, "$vm");
                // Each view lookup calls getView again and checks for null. When the fragment has
                // no view, the UI updates are skipped, but createSubscriptionPage below still
                // runs.
                View view = oemOrderFragment.getView();
                if (view != null) {
                    CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
                    if (calendarView != null) {
                        calendarView.refresh();
                    }
                }
                // Builds the thumbnail model from the fragment's current subscription after the
                // calendar refresh, so it reflects the newly received issue date.
                ItemModel thumbnail = issueDetailViewModel.createSubscriptionPage(oemOrderFragment.getSubscription());
                View view2 = oemOrderFragment.getView();
                if (view2 != null) {
                    OrderThumbnailView orderThumbnailView = (OrderThumbnailView) view2.findViewById(R.id.thumbnailView);
                    if (orderThumbnailView != null) {
                        orderThumbnailView.bind(thumbnail);
                    }
                }
                View view3 = oemOrderFragment.getView();
                // A missing view and a missing issue_date widget are handled alike: the date text
                // is simply not set.
                TextView textView = (TextView) (view3 == null ? null : view3.findViewById(R.id.issue_date));
                if (textView != null) {
                    textView.setText(issueDetailViewModel.formatIssueDate());
                    return;
                }
                return;
            case 6:
                OemIssueFragment oemIssueFragment = (OemIssueFragment) this.owner;
                View view4 = (View) this.argument;
                // The emitted service is not used; its arrival only triggers setupView on the view
                // captured at construction.
                Service service3 = (Service) l;
                int i = OemIssueFragment.DEFAULT_FLAG;
                RuntimeChecks.checkParameter(oemIssueFragment, "this$0");
                RuntimeChecks.checkParameter(view4, "$view");
                oemIssueFragment.setupView(view4);
                return;
            case 7: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.owner;
                Purchase purchase = (Purchase) this.argument;
                DqResponse dqResponse = (DqResponse) l;
                RuntimeChecks.checkParameter(paymentViewModel, "this$0");
                // Posts one of three results. An ErrorResponse gives its own error. A success
                // whose matching receipt has is-processed set to "True" gives SuccessResult and
                // acknowledges the purchase. Anything else gives ErrorResult with a bare
                // Throwable.
                MutableLiveData<AccountDetailsEvent> purchaseResult = paymentViewModel.paymentState;
                Object response = dqResponse.response;
                AccountDetailsEvent loadResult;
                if (response instanceof ErrorResponse) {
                    loadResult = new ErrorResult<>(((ErrorResponse) response).error);
                } else {
                    SuccessResponse success = response instanceof SuccessResponse ? (SuccessResponse) response : null;
                    XmlNode document = success != null ? success.xmlNode : null;
                    String processed = null;
                    if (document != null) {
                        XmlNode receipts = document.getChild("receipts");
                        if (receipts != null) {
                            ArrayList<XmlNode> children = receipts.children;
                            if (children != null) {
                                XmlNode receipt = null;
                                for (XmlNode node : children) {
                                    // A receipt matches when its product-id equals the first
                                    // element of purchase.c(). Only the first matching receipt is
                                    // read, and an empty purchase list compares null with the
                                    // product-id.
                                    if (RuntimeChecks.areEqual(node.value("product-id"), ChannelListUtils.firstOrNull(purchase.c()))) {
                                        receipt = node;
                                        break;
                                    }
                                }
                                if (receipt != null) {
                                    processed = receipt.value("is-processed");
                                }
                            }
                        }
                    }
                    // The comparison is exact, so "true", a missing attribute or no matching
                    // receipt all fall to the error branch.
                    if (RuntimeChecks.areEqual(processed, "True")) {
                        // The processed-receipt event is posted before acknowledge is called, so
                        // listeners learn of it whether or not the acknowledgement later succeeds.
                        EventBus.DEFAULT.post(new ReceiptProcessedEvent());
                        Object current = dqResponse.response;
                        Object data = current instanceof SuccessResponse ? ((SuccessResponse) current).xmlNode : null;
                        SuccessResult successResult = new SuccessResult<>(data);
                        // Only processed receipts are acknowledged. AcknowledgeCallback receives
                        // the view model and the purchase to handle the billing reply.
                        paymentViewModel.billingService.acknowledge(purchase, new AcknowledgeCallback(paymentViewModel, purchase));
                        loadResult = successResult;
                    } else {
                        loadResult = new ErrorResult<>(new Throwable());
                    }
                }
                // This single write covers all three outcomes, so observers of paymentState always
                // get exactly one result per response.
                purchaseResult.setValue(loadResult);
                return;
            }
            case 8: {
                // Parses the receipt the same way as kind 7, but acknowledges through
                // ReloadIssueAction and routes the outcome differently: success opens the
                // confirmation, and errors go into the screen state.
                app.payment2.PaymentViewModel paymentViewModel = (app.payment2.PaymentViewModel) this.owner;
                Purchase purchase = (Purchase) this.argument;
                DqResponse dqResponse = (DqResponse) l;
                RuntimeChecks.checkParameter(paymentViewModel, "this$0");
                RuntimeChecks.checkValue(dqResponse, "dqResponse");
                Object response = dqResponse.response;
                AccountDetailsEvent loadResult;
                if (response instanceof ErrorResponse) {
                    loadResult = new ErrorResult<>(((ErrorResponse) response).error);
                } else {
                    SuccessResponse success = response instanceof SuccessResponse ? (SuccessResponse) response : null;
                    XmlNode document = success != null ? success.xmlNode : null;
                    String processed = null;
                    if (document != null) {
                        XmlNode receipts = document.getChild("receipts");
                        if (receipts != null) {
                            ArrayList<XmlNode> children = receipts.children;
                            if (children != null) {
                                XmlNode receipt = null;
                                for (XmlNode node : children) {
                                    if (RuntimeChecks.areEqual(node.value("product-id"), ChannelListUtils.firstOrNull(purchase.c()))) {
                                        receipt = node;
                                        break;
                                    }
                                }
                                if (receipt != null) {
                                    processed = receipt.value("is-processed");
                                }
                            }
                        }
                    }
                    if (RuntimeChecks.areEqual(processed, "True")) {
                        EventBus.DEFAULT.post(new ReceiptProcessedEvent());
                        Object current = dqResponse.response;
                        Object data = current instanceof SuccessResponse ? ((SuccessResponse) current).xmlNode : null;
                        loadResult = new SuccessResult<>(data);
                        paymentViewModel.billingService.acknowledge(purchase, new ReloadIssueAction(paymentViewModel));
                    } else {
                        loadResult = new ErrorResult<>(new Throwable());
                    }
                }
                if (loadResult instanceof SuccessResult) {
                    paymentViewModel.showConfirmation();
                    return;
                } else {
                    // The failure is copied into the current PaymentViewState, so the rest of the
                    // screen state stays as it was. Success never writes state here.
                    paymentViewModel.mutableState.setValue(PaymentViewState.copy((PaymentViewState) paymentViewModel.state.getValue(), loadResult));
                    return;
                }
            }
            case 9:
                PublicationsSearchViewModel searchModel = (PublicationsSearchViewModel) this.owner;
                Resource.Stale stale = (Resource.Stale) this.argument;
                PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) l;
                RuntimeChecks.checkParameter(searchModel, "this$0");
                // Applies the page only if the live data still holds the same stale marker this
                // search started from, so a result arriving after a newer search began is dropped.
                if (RuntimeChecks.areEqual(searchModel.resultLiveData.getValue(), stale)) {
                    List<Publication> newspapers = (List) publicationsSearchResult.getNewspapers().getData();
                    // Marks the page as full when it holds exactly pageSize newspapers. With
                    // pageSize 20, a page of 20 gives true and a page of 13 gives false; null data
                    // gives false.
                    boolean fullPage = newspapers != null && newspapers.size() == searchModel.pageSize;
                    searchModel.resultLiveData.setValue(new Resource.Success(publicationsSearchResult, fullPage));
                    return;
                }
                return;
            case 10:
                PublicationDetailsViewModel publicationDetailsViewModel = (PublicationDetailsViewModel) this.owner;
                String cid = (String) this.argument;
                // The update result is ignored. Any completed update reloads the edition state for
                // the cid, then the subscribe button, then the favorite state, in that order.
                UpdateResult updateResult = (UpdateResult) l;
                RuntimeChecks.checkParameter(publicationDetailsViewModel, "this$0");
                RuntimeChecks.checkParameter(cid, "$cid");
                publicationDetailsViewModel.prepareEditionState(cid);
                publicationDetailsViewModel.updateSubscribeButton();
                publicationDetailsViewModel.loadFavoriteState();
                return;
            case 11:
                PublicationDetailsViewModel publicationDetailsViewModel2 = (PublicationDetailsViewModel) this.owner;
                Publication publication = (Publication) this.argument;
                // Error consumer: reposts the publication's stored favorite flag so the UI returns
                // to its last known state, then reports a server-contact error.
                Throwable th2 = (Throwable) l;
                RuntimeChecks.checkParameter(publicationDetailsViewModel2, "this$0");
                RuntimeChecks.checkParameter(publication, "$newspaper");
                MutableLiveData<FavoriteStatus> favoriteStatus = publicationDetailsViewModel2.favoriteStatusLiveData;
                boolean favorite = publication.favorite;
                String title = publication.title;
                if (title == null) {
                    // FavoriteStatus gets an empty title instead of null when the publication has
                    // none.
                    title = "";
                }
                // postValue can be called from a background thread, unlike the setValue used in
                // other branches.
                favoriteStatus.postValue(new FavoriteStatus(favorite, title, false));
                publicationDetailsViewModel2.errorLiveData.postValue(publicationDetailsViewModel2.resourcesManager.getString(R.string.error_contacting_server));
                return;
            case 12:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.owner;
                ArticleActionInfo article = (ArticleActionInfo) this.argument;
                JsonElement jsonElement = (JsonElement) l;
                int flag = BaseCommentsThreadView.defaultFlag;
                // The JSON payload is not read. The thread refreshes first, then the direct-link
                // call for the thread article and the acted-on article id is started.
                baseCommentsThreadView.postRefresh();
                io.a_2 disposableBag = baseCommentsThreadView.disposables;
                ServiceLoader commentsService = baseCommentsThreadView.commentsRepository;
                Service service4 = baseCommentsThreadView.service;
                String threadArticleId = baseCommentsThreadView.commentsThread.articleId;
                String str4 = article.id;
                // Throws NullPointerException when the view has no comments repository, before any
                // request is made.
                Objects.requireNonNull(commentsService);
                io.reactivex.Single source = ArticleReportApi.directLink(service4, threadArticleId, str4).observeOn(SchedulerProvider.mainThread());
                ThreadCallback threadCallback = new ThreadCallback(baseCommentsThreadView, 1);
                IgnoreErrors ignoreErrors = IgnoreErrors.INSTANCE;
                // Results go to ThreadCallback on the main thread, and errors are passed to
                // IgnoreErrors.
                no.g_2 observer = new no.g_2<>(threadCallback, ignoreErrors);
                source.subscribe(observer);
                // Adding the observer to the view's disposable bag means clearing that bag cancels
                // a request still in flight.
                disposableBag.add(observer);
                return;
            case 13:
                ReadingViewModel readingViewModel = (ReadingViewModel) this.owner;
                String readingTitle = (String) this.argument;
                String str6 = (String) l;
                RuntimeChecks.checkParameter(readingViewModel, "this$0");
                RuntimeChecks.checkParameter(readingTitle, "$title");
                // Builds a new state from the current value, passing in the received string and
                // the captured title, and publishes it through mutableState.
                ReadingState readingState = ReadingState.copy((ReadingState) readingViewModel.state.getValue(), null, null, false, false, str6, readingTitle, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, false, false, false, null, false, false, false, 0, -49);
                readingViewModel.mutableState.setValue(readingState);
                return;
            default:
                LibraryItemViewModel libraryItemViewModel = (LibraryItemViewModel) this.owner;
                LibraryItem newspaper = (LibraryItem) this.argument;
                Iterable selectedItems = (Set) l;
                int i2 = 0;
                RuntimeChecks.checkParameter(libraryItemViewModel, "this$0");
                RuntimeChecks.checkParameter(newspaper, "$newspaper");
                RuntimeChecks.checkValue(selectedItems, "selectedItems");
                Object match = null;
                // Finds the first selected item with the same cid and issue date as the captured
                // item. An item with the same cid but a different date does not match, and an
                // empty set finds nothing.
                for (Object next2 : selectedItems) {
                    LibraryItem libraryItem = (LibraryItem) next2;
                    if (RuntimeChecks.areEqual(libraryItem.getCid(), newspaper.getCid()) && RuntimeChecks.areEqual(libraryItem.getIssue().getDate(), newspaper.getIssueDate())) {
                        match = next2;
                        break;
                    }
                }
                // True only when a match was found. For example, selected items {cid X on date D}
                // with the newspaper X on D gives true; X on another date gives false.
                libraryItemViewModel.setSelectedItem((LibraryItem) match != null);
                // Publishes the edit-mode selection flag after the item's own flag is updated, so
                // subscribers see the new state.
                libraryItemViewModel.getSelectedItemsSubject().publish(libraryItemViewModel.isSelectedInEditMode());
                return;
        }
    }

    /**
     * Records one dropped event per map entry, passing the entry's Integer value and String key
     * with reason INVALID_PAYLOD. An empty map records nothing, and the method returns null.
     */
    @Override
    public Object execute() {
        SyncResultHandler syncResultHandler = (SyncResultHandler) this.owner;
        Map map = (Map) this.argument;
        Objects.requireNonNull(syncResultHandler);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            syncResultHandler.eventStore.recordDropped(((Integer) entry.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    /**
     * Receives a result and error pair. The error is never read, so a failure, a null Optional or
     * an empty value all leave the view model unchanged.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        PublicationDetailsViewModel publicationDetailsViewModel = (PublicationDetailsViewModel) this.owner;
        String cid = (String) this.argument;
        Optional optionalValue = (Optional) obj;
        Throwable th2 = (Throwable) obj2;
        RuntimeChecks.checkParameter(publicationDetailsViewModel, "this$0");
        RuntimeChecks.checkParameter(cid, "$cid");
        if (optionalValue != null) {
            Publication publication = (Publication) optionalValue.value;
            if (publication != null) {
                // The current issue is posted before the favorite status, so observers of both see
                // the issue first.
                publicationDetailsViewModel.currentIssue.postValue(publication);
                MutableLiveData<FavoriteStatus> favoriteStatus = publicationDetailsViewModel.favoriteStatusLiveData;
                boolean favorite = publication.favorite;
                String title = publication.title;
                if (title == null) {
                    title = "";
                }
                favoriteStatus.postValue(new FavoriteStatus(favorite, title, false));
                // With no active or default service, the publication list is not checked or
                // loaded.
                Service service = publicationDetailsViewModel.getServiceOrDefault();
                if (service != null) {
                    ServiceKey serviceKey = new ServiceKey<>(service, cid);
                    // A fresh repository is built on each call over the view model's
                    // publicationApi. The observe and current calls read its present resource for
                    // this service and cid.
                    PublicationsRepository repository = new PublicationsRepository(publicationDetailsViewModel.publicationApi);
                    Objects.requireNonNull(repository);
                    Resource<List<Publication>> resource = (Resource) repository.observe(serviceKey).current();
                    Collection collection = (Collection) ResourceUtils.getData(resource);
                    // Loads only when the resource has no data, or an empty list, and needsLoad
                    // also reports that a load is due. Existing data is kept as it is.
                    if ((collection == null || collection.isEmpty()) && ResourceUtils.needsLoad(resource)) {
                        repository.load(serviceKey, new ResultListObserver(publicationDetailsViewModel));
                    }
                }
            }
        }
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter) {
        NewspaperDbAdapter newspaperDbAdapter = (NewspaperDbAdapter) this.owner;
        String cid = (String) this.argument;
        Objects.requireNonNull(newspaperDbAdapter);
        // The query matches the cid exactly. Only the first matching row is emitted, and no match
        // emits an empty Optional rather than an error.
        NewspaperFilter filter = PublicationFilterKt.createAllFilter();
        filter.cid = cid;
        filter.exactMatch = true;
        List<Publication> publications = newspaperDbAdapter.query(filter, emitter);
        Optional result = Optional.of(!publications.isEmpty() ? publications.get(0) : null);
        emitter.onSuccess(result);
    }

    /**
     * The selected index i is not read in any branch; only kind decides what happens.
     */
    @Override
    public void onOptionSelected(int i) {
        switch (this.kind) {
            case 1:
                IdleTimeoutActivity idleTimeoutActivity = (IdleTimeoutActivity) this.owner;
                ChoiceDialog choiceDialog = (ChoiceDialog) this.argument;
                Class cls = IdleTimeoutActivity.lastActivityClass;
                Objects.requireNonNull(idleTimeoutActivity);
                // The first dialog is dismissed before the postpone dialog is built, so only one
                // dialog is on screen at a time.
                choiceDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(idleTimeoutActivity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.postpone_sleep);
                // Offers the postpone options from the shared sleep settings with the saved option
                // preselected. IdleOptionListener handles the pick and CancelListener handles
                // cancel.
                builder.setSingleChoiceItems(AppContainer.getInstance().getSleepSettings().getPostponeOptions(), AppContainer.getInstance().getSleepSettings().getSelectedOption(), new IdleOptionListener(idleTimeoutActivity, 0));
                builder.setNegativeButton(R.string.btn_cancel, CancelListener.INSTANCE);
                builder.create().show();
                return;
            case 4:
                ActionPopup choiceDialog2 = (ActionPopup) this.owner;
                MyLibrarySeeAllFragment myLibrarySeeAllFragment = (MyLibrarySeeAllFragment) this.argument;
                MyLibrarySeeAllFragment.Companion companion = MyLibrarySeeAllFragment.Companion;
                RuntimeChecks.checkParameter(myLibrarySeeAllFragment, "this$0");
                // Dismissing comes first; then the list enters edit mode (its selection toolbar shows).
                choiceDialog2.dismiss();
                // The popup is dismissed before the loading flag is set on the fragment's view
                // model.
                myLibrarySeeAllFragment.getViewModel().setLoading(true);
                return;
            default:
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.owner;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.argument;
                int i2 = PublicationsListToolbar.NO_FLAGS;
                RuntimeChecks.checkParameter(publicationsListToolbar, "this$0");
                RuntimeChecks.checkParameter(newspaperFilter, "$filter");
                ActionPopup sortDialog = publicationsListToolbar.menuPopup;
                // The menu popup may not exist yet, so it is dismissed only when present.
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
                // The sort is changed on the shared filter object before the menu is rebuilt, so
                // the rebuilt items reflect the Rate sort, and the listener then receives that
                // same updated filter.
                newspaperFilter.setSort(NewspaperFilter.SortType.Rate);
                publicationsListToolbar.buildMenuItems(newspaperFilter);
                PublicationsListToolbar.Listener detailsListener = publicationsListToolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onFilterChanged(newspaperFilter);
                    return;
                }
                return;
        }
    }

    /**
     * Puts the repository in argument and the service in owner, the slots that accept's kind 2
     * branch reads.
     */
    public CallbackHandler(SubscriptionRepository dqSubscriptionRepository, Service service) {
        this.kind = 2;
        this.argument = dqSubscriptionRepository;
        this.owner = service;
    }

    /**
     * Fills the captured map keyed by productId, so a later product with the same id replaces an
     * earlier one. The same map object is then emitted, whatever status arrives.
     */
    @Override
    public void onProductInfo(BillingStatus billingStatus, List list) {
        io.reactivex.SingleEmitter emitter = (io.reactivex.SingleEmitter) this.owner;
        Map map = (Map) this.argument;
        RuntimeChecks.checkParameter(emitter, "$it");
        RuntimeChecks.checkParameter(map, "$skuInfoList");
        RuntimeChecks.checkParameter(billingStatus, "<anonymous parameter 0>");
        for (ProductInfo productInfo : (ArrayList<ProductInfo>) list) {
            String str = productInfo.productId;
            RuntimeChecks.checkValue(str, "product.productId");
            map.put(str, productInfo);
        }
        emitter.onSuccess(map);
    }
}
