/*
 * Consumes the result of one of two asynchronous loads, chosen by kind. Kind 0 treats the target
 * as a NewspaperView. It works out whether a two-page spread is too wide, opens a page or article
 * named in the launching intent, starts background work and radio loading, wires thumbnails and
 * schedules control timers. Every other kind treats the target as a PaymentViewModel. It publishes
 * the PaymentData, picks the paywall step, may request a cover thumbnail or navigate by purchase
 * mode, and finally recomputes hasIssueInfo.
 */
package app.callbacks3;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article2.Article;
import app.article2.IssueLayout;
import app.library.LibraryItem;
import app.payment.ImageLoadAction;
import app.payment.PaymentData;
import app.payment.PaymentViewModel;
import app.payment.PaywallEvent;
import app.payment.PaywallStep;
import io.reactivex.functions.Consumer;
import functionutil.FunctionDefaults;
import logging.Logger;
import schedulers.SchedulerProvider;
import ordering.AppState;
import app.core.Resource;
import schedulers.Schedulers;
import shared.AppGlobals;
import store.products.ProductOffer;

import java.util.Collection;

public final class ContentLoadHandler implements Consumer {
    /**
     * 0 selects the reader branch; every other value selects the payment branch.
     */
    public final int kind;
    /**
     * A NewspaperView for kind 0 and a PaymentViewModel otherwise; a mismatch fails with
     * ClassCastException in accept.
     */
    public final Object target;
    /**
     * For kind 0 this is the redraw flag, passed to displayIssue and used to invalidate the pages;
     * for other kinds it becomes isPurchaseInProgress.
     */
    public final boolean flag;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView)this.target;
                boolean redraw = this.flag;
                // The layout value only feeds the log line below; every later check reads
                // newspaperView.issue and its layout instead.
                IssueLayout response = (IssueLayout) value;

                Log.v(newspaperView.logTag, android.support.v4.media.b_2.a("On layout loaded : ").append(response.toString()).toString());
                // Once the activity is finishing nothing else runs, not even the failure callback.
                if (!newspaperView.isFinishing()) {
                    if (newspaperView.issue != null && newspaperView.issue.getPageCount() > 2) {
                        // Example: a pagesView 600 wide and 1000 high gives max 1000 and min 600.
                        // If page 2 is 1200 high and pages 2 and 3 are each 800 wide, the spread
                        // scales to 600/1200*1600 = 800. That exceeds 700, so spreadExceedsScreen
                        // becomes true. Issues of two or fewer pages keep the field's previous
                        // value.
                        int maxValue = newspaperView.pagesView.getHeight() > newspaperView.pagesView.getWidth() ? newspaperView.pagesView.getHeight() : newspaperView.pagesView.getWidth();
                        int minValue = newspaperView.pagesView.getHeight() < newspaperView.pagesView.getWidth() ? newspaperView.pagesView.getHeight() : newspaperView.pagesView.getWidth();
                        // Width of the two facing pages scaled to the short side, compared with 70% of the long side
                        newspaperView.spreadExceedsScreen = (int) (minValue * 1.0F / newspaperView.issue.layout.getPage(2).size.height
                                * (newspaperView.issue.layout.getPage(2).size.width + newspaperView.issue.layout.getPage(3).size.width)) > maxValue * 0.7;
                    }

                    // A missing issue, or one with no pages, counts as a failed layout, and none
                    // of the display steps below run.
                    if (newspaperView.issue == null || newspaperView.issue.getPageCount() <= 0) {
                        newspaperView.onLayoutFailed();
                    } else {
                        newspaperView.prepareReader();
                        // The pending rotation lock is read and cleared up front, so it is applied
                        // at most once per call. It is applied after any article from the intent
                        // has been opened.
                        boolean shouldLockRotation = newspaperView.lockRotationPending;
                        newspaperView.lockRotationPending = false;
                        newspaperView.progressView.setVisibility(View.GONE);
                        BaseBundle bundle = newspaperView.getIntent().getExtras();
                        // An explicit page_number extra wins over the article's start page. The
                        // article id sets the page only when page_number is absent, and an id not
                        // found in the layout is ignored.
                        if (bundle != null) {
                            boolean hasPageNumber = bundle.containsKey("page_number");
                            if (hasPageNumber) {
                                newspaperView.pageNumber = bundle.getInt("page_number");
                            }
                            if (bundle.containsKey("article_id")) {
                                String articleId = bundle.getString("article_id");
                                Article article = newspaperView.issue.layout.findArticle(articleId);
                                if (article != null) {
                                    if (!hasPageNumber) {
                                        newspaperView.pageNumber = article.startPage.number;
                                    }
                                    newspaperView.openArticle(article, false);
                                }
                            }
                        }
                        if (shouldLockRotation) {
                            newspaperView.lockRotation();
                        }

                        // Both branches record layoutAvailable on the toolbar and call
                        // displayIssue, but in a different order. With a layout the issue is
                        // displayed before the toolbar refreshes; without one the toolbar
                        // refreshes first.
                        if (newspaperView.issue.layout != null && newspaperView.issue.layout.isAvailable()) {
                            // The background task runs only when AppState is ready and the
                            // preferences are not disabled. It executes on Schedulers.io, its
                            // result reaches ViewConsumer kind 1 on the main thread, errors go to
                            // FunctionDefaults.ON_ERROR, and the subscription joins the view's
                            // disposables.
                            if (AppState.isReady() && !newspaperView.preferences.isDisabled()) {
                                io.a_2 disposables = newspaperView.disposables;
                                NewspaperTask task = new NewspaperTask(newspaperView, 0);
                                // The task is a Runnable with no result; false leaves the display box as it is.
                                io.reactivex.Single single = new to.o_2<>(java.util.concurrent.Executors.callable(task, Boolean.FALSE)).subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread());
                                ViewConsumer resultConsumer = new ViewConsumer(newspaperView, 1);
                                FunctionDefaults.ErrorCallback onError = FunctionDefaults.ON_ERROR;
                                no.g_2 observer = new no.g_2<>(resultConsumer, onError);
                                single.subscribe(observer);
                                disposables.add(observer);
                            }
                            // Radio data is requested only when the issue supports radio and
                            // radioState is not loaded yet. The request uses the issue's cid and
                            // date and the service found by its service name. Results pass through
                            // NewspaperEventConsumer kind 1, and errors are logged by
                            // LogErrorConsumer.ERROR_PLAIN.
                            if (newspaperView.issue.isRadioSupported() && !newspaperView.radioState.isLoaded()) {
                                String serviceName = newspaperView.issue.getServiceName();
                                Service service = newspaperView.serviceManager.findService(serviceName);
                                io.reactivex.Single source = newspaperView.radioRepository.load(newspaperView.issue.getCid(), newspaperView.issue.getIssueDate(), service);
                                NewspaperEventConsumer handler = new NewspaperEventConsumer(newspaperView, 1);
                                to.k_2 radio = new to.k_2<>(source, handler);
                                oo.k_2 radioSource = new oo.k_2<>(radio);
                                go.b_2 mapped = radioSource.q();
                                RenderRunnable completable = RenderRunnable.ZERO;
                                LogErrorConsumer errorConsumer = LogErrorConsumer.ERROR_PLAIN;
                                newspaperView.disposables.add(mapped.subscribe(completable, errorConsumer));
                            }
                            // The library entry with the same key receives the freshly loaded
                            // layout; an issue missing from the library store is skipped.
                            LibraryItem libraryItem = newspaperView.libraryStore.findItem(newspaperView.issue.getKey());
                            if (libraryItem != null) {
                                libraryItem.layout = newspaperView.issue.layout;
                            }
                            newspaperView.displayIssue(redraw);
                            newspaperView.toolbarController.getState().layoutAvailable = true;
                            newspaperView.toolbarController.refresh();
                        } else {
                            newspaperView.toolbarController.getState().layoutAvailable = false;
                            newspaperView.toolbarController.refresh();
                            newspaperView.displayIssue(redraw);
                        }

                        // Thumbnail wiring happens only when the view has a thumbnail strip. The
                        // slider is optional; when present it receives the issue, is shown, and
                        // shares the same NewspaperViewHolder host.
                        if (newspaperView.pageThumbnails != null) {
                            if (newspaperView.pageSlider != null) {
                                newspaperView.pageSlider.setIssue(newspaperView.issue);
                                newspaperView.pageSlider.setSliderShown(true);
                            }
                            LibraryItem issue = newspaperView.issue;
                            newspaperView.pageThumbnails.setIssue(issue);
                            NewspaperViewHolder newspaperViewHolder = new NewspaperViewHolder(newspaperView);
                            // A pendingArticleId is shown only if it resolves in the layout;
                            // unlike the intent's article_id, it leaves pageNumber unchanged.
                            if (!TextUtils.isEmpty(newspaperView.pendingArticleId)) {
                                String articleId = newspaperView.pendingArticleId;
                                Article article = newspaperView.issue.layout.findArticle(articleId);
                                if (article != null) {
                                    newspaperView.showArticle(article);
                                }
                            }
                            newspaperView.pageThumbnails.newspaperHost = newspaperViewHolder;
                            if (newspaperView.pageSlider != null) {
                                newspaperView.pageSlider.newspaperHost = newspaperViewHolder;
                            }
                        }
                        // The finishing check is repeated, so the timers, the delayed update and
                        // onIssueDisplayed are skipped if finishing began during the steps above.
                        if (!newspaperView.isFinishing()) {
                            // controlsTimer fires at once and is scheduled again at 4000 ms.
                            // pendingUpdate callbacks are removed from the main handler, and
                            // delayedUpdate is posted for 2000 ms later.
                            newspaperView.controlsTimer.schedule(0L);
                            AppGlobals.getMainHandler().removeCallbacks(newspaperView.pendingUpdate);
                            AppGlobals.getMainHandler().postDelayed(newspaperView.delayedUpdate, 2000L);
                            newspaperView.controlsTimer.schedule(4000L);
                            if (redraw) {
                                newspaperView.pagesView.postInvalidate();
                            }
                            newspaperView.onIssueDisplayed();
                        }
                    }
                }
                return;
            }

            // The data is published as a successful issueState before any decision is made, so
            // observers see it even when the screen then finishes.
            default: {
                PaymentViewModel viewModelRef = (PaymentViewModel)this.target;
                boolean callback = this.flag;
                PaymentData data = (PaymentData) value;

                // Stays false unless the step is not PaymentOptions and the issue-info test
                // passes; the result ends up in hasIssueInfo.
                boolean compareResult = false;

                viewModelRef.isPurchaseInProgress = callback;
                viewModelRef.isLoading.setValue(Boolean.FALSE);
                viewModelRef.issueState.setValue(new Resource.Success<>(data, false));
                // True when either a bundle or newspaper bundle info is attached; with one
                // present, an empty item list still goes through the step logic.
                boolean bundleCheck = viewModelRef.bundle != null || viewModelRef.newspaperBundleInfo != null;

                // This case covers empty items, no bundle and a subscriptions-only configuration.
                // Only a restore logs and finishes with Finish(0); otherwise nothing navigates and
                // contentType keeps its previous value.
                if (data.items.isEmpty() && !bundleCheck && viewModelRef.appConfiguration.paymentSettings.subscriptionsOnly) {
                    if (viewModelRef.isRestoring) {
                        Logger.Channel log = Logger.DEFAULT;
                        log.tag("PaymentViewModel");
                        log.logMessage("Cannot get subscription plan");
                        viewModelRef.navigate(new PaywallEvent.Finish(0));
                    }
                } else {
                    PaywallStep step = viewModelRef.contentType;
                    Resource<PaymentData> issueState = viewModelRef.issueState.getValue();
                    PaymentData currentData;
                    Collection currentItems;
                    boolean hasContent;
                    // issueState was set from data above; a null state, null data or null item
                    // list counts as no content.
                    if (issueState != null && (currentData = issueState.getData()) != null && (currentItems = currentData.items) != null) {
                        hasContent = !currentItems.isEmpty();
                    } else {
                        hasContent = false;
                    }
                    // Without content the step is forced to SingleIssue, for example an empty item
                    // list with a bundle attached; with content, the existing contentType is kept.
                    if (!hasContent) {
                        step = PaywallStep.SingleIssue;
                    }
                    viewModelRef.contentType = step;
                    viewModelRef.contentTypeState.setValue(step);
                    // A cover thumbnail is requested only for SingleIssue, when the issues
                    // response has a cid and no cover bitmap is loaded yet.
                    if (viewModelRef.contentTypeState.getValue() == PaywallStep.SingleIssue && viewModelRef.getIssuesResponse().getCid() != null && viewModelRef.coverBitmap.getValue() == null) {
                        NewspaperInfo value2 = NewspaperInfo.create(viewModelRef.getIssuesResponse().getCid(), viewModelRef.getIssuesResponse().getIssueDate());
                        ImageLoadAction action = new ImageLoadAction(value2, viewModelRef);
                        PaywallEvent.GetThumbnailMetrics navEvent = new PaywallEvent.GetThumbnailMetrics(action);
                        viewModelRef.navigate(navEvent);
                    }
                    // Mode 2 goes back when the primary offer costs nothing (price <= 0);
                    // otherwise, including a null offer, it opens confirmation with only the
                    // service. Modes 3 and 4 pass the service and the full issues response. Modes
                    // 6 and 7 open the subscription, and every other mode does nothing.
                    if (viewModelRef.isPurchaseInProgress) {
                        int mode = viewModelRef.purchaseMode;
                        switch (mode) {
                            case 2: {
                                ProductOffer primaryOffer = viewModelRef.getPrimaryOption();
                                boolean isFree = primaryOffer != null && primaryOffer.priceAmount <= 0;
                                if (isFree) {
                                    viewModelRef.navigate(PaywallEvent.Back.INSTANCE);
                                } else {
                                    Service service = viewModelRef.getIssuesResponse().service;
                                    viewModelRef.navigate(new PaywallEvent.OpenPaymentConfirmation(null, null, null, service, null));
                                }
                                break;
                            }
                            case 3: {
                                Service service = viewModelRef.getIssuesResponse().service;
                                GetIssuesResponse issuesResponse = viewModelRef.getIssuesResponse();
                                viewModelRef.navigate(new PaywallEvent.OpenPaymentConfirmation(null, null, null, service, issuesResponse));
                                break;
                            }
                            case 4: {
                                Service service = viewModelRef.getIssuesResponse().service;
                                GetIssuesResponse issuesResponse = viewModelRef.getIssuesResponse();
                                viewModelRef.navigate(new PaywallEvent.OpenPaymentConfirmation(null, null, null, service, issuesResponse));
                                break;
                            }
                            default:
                                if (mode == 6 || mode == 7) {
                                    viewModelRef.openSubscription();
                                }
                                break;
                        }
                    }
                }
                // hasIssueInfo is false on the PaymentOptions step. Otherwise, subscriptions-only
                // mode defers to hasCompleteIssueInfo. The normal mode needs a non-empty issue
                // list in the response and at least one item; for example, two issues but no items
                // gives false.
                androidx.lifecycle.MutableLiveData<Boolean> resource = viewModelRef.hasIssueInfo;
                PaywallStep stepCheck = viewModelRef.contentType;
                if (stepCheck != PaywallStep.PaymentOptions) {
                    boolean hasIssueFlag;
                    if (viewModelRef.appConfiguration.paymentSettings.subscriptionsOnly) {
                        hasIssueFlag = viewModelRef.hasCompleteIssueInfo();
                    } else {
                        GetIssuesResponse issueResponse = data.getIssuesResponse;
                        Collection issues;
                        boolean hasIssues;
                        if (issueResponse != null && (issues = issueResponse.issues) != null && !issues.isEmpty()) {
                            hasIssues = true;
                        } else {
                            hasIssues = false;
                        }
                        hasIssueFlag = hasIssues && !data.items.isEmpty();
                    }
                    if (hasIssueFlag) {
                        compareResult = true;
                    }
                }
                resource.setValue(compareResult);
                return;
            }
        }
    }

    /**
     * The parameter order is target, flag, kind, unlike the field order.
     */
    public ContentLoadHandler(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
