/*
 * Opens or downloads a newspaper issue through an OrderHelper. Callers configure it with
 * withOptions and the public issue, service and purchase fields, then call loadIssue. loadIssue
 * copies that state into the fetcher's OrderState and flags, installs listeners and starts the
 * order. openIssue handles the outcome: an issue found in the library waits on ProcessingDelay,
 * behind a progress dialog when still unprocessed, while the callback is held; other outcomes go
 * straight to the callback. loadIssue, openIssue and dismissProgress share the progressDialog
 * field.
 */
package app.library;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;

import au.com.pacificmags.digital.diabeticliving.R;

import app.accounts.ui.CancelDispatcher;
import app.callbacks3.IdleTimeoutActivity;
import app.callbacks3.SwitchConsumer;
import app.navigation2.AppNavigator;
import app.billing.PurchaseData;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import app.core.NotificationHelper;
import app.core.OrderHelper;
import scheduling.ProcessingDelay;

import java.util.Date;

@SuppressWarnings("Convert2Lambda")
public final class IssueLoader {
    public final OrderHelper fetcher;
    public final IdleTimeoutActivity host;
    public final AppNavigator navigationController;
    public final tn.Lazy<NotificationHelper> dialogFactoryProvider;
    public final tn.Lazy<MyLibraryCatalog> repositoryProvider;

    /**
     * When non-null at loadIssue time, this supplies the fetcher's purchase info.
     */
    public Purchase purchase;
    public OrderHelper.ResultCallback purchaseListener;
    /**
     * Set together in openIssue when the found issue has to wait for processing.
     */
    public io.reactivex.disposables.Disposable pendingSubscription;
    public OrderHelper.ResultCallback pendingCallback;
    public OrderHelper.OrderState pendingRequest;
    public ProgressDialog progressDialog;

    /**
     * Not touched by withOptions; loadIssue copies whatever these hold when it runs.
     */
    public String issueId;
    public Date issueDate;
    public Service service;

    public boolean useCache;
    public boolean isPreview;
    public boolean isLocked;
    public boolean isSubscribed;
    public boolean allowPreview;
    public boolean skipPurchase;
    public boolean isOffline;
    public boolean keepCopy;

    public NewspaperInfo newspaperInfo;
    public OrderHelper activeFetcher;
    public io.a_2 subscriptions = new io.a_2();

    public IssueLoader(
            IdleTimeoutActivity host,
            OrderHelper fetcher,
            AppNavigator navigationController,
            tn.Lazy<NotificationHelper> dialogFactoryProvider,
            tn.Lazy<MyLibraryCatalog> repositoryProvider) {
        this.host = host;
        this.fetcher = fetcher;
        this.navigationController = navigationController;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @NonNull
    public final IssueLoader withOptions(@NonNull LoadOptions options) {
        // Names differ from LoadOptions: isDownload becomes isOffline, isReadOnly keepCopy,
        // isOwned allowPreview and isLockedOnly isLocked.
        this.newspaperInfo = options.newspaperInfo;
        this.isOffline = options.isDownload;
        this.keepCopy = options.isReadOnly;
        this.useCache = options.isCacheOnly;
        this.isPreview = options.isPreviewOnly;
        this.isLocked = options.isLockedOnly;
        this.isSubscribed = options.isSubscribedOnly;
        this.allowPreview = options.isOwned;
        this.skipPurchase = options.skipPurchaseCheck;

        return this;
    }

    public final void dismissProgress() {
        // Dismisses only a dialog that is still showing; any Throwable from dismiss is caught and
        // passed to mu.a_2.a instead of propagating.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable e) {
                mu.a_2.a(e);
            }
        }
    }

    public final void loadIssue() {
        if (progressDialog != null) {
            // Any earlier dialog is dismissed before a new order, without the isShowing check used
            // by dismissProgress.
            progressDialog.dismiss();
        }

        // Each call points activeFetcher at the injected fetcher, so repeated loads overwrite the
        // same OrderState.
        activeFetcher = fetcher;
        OrderHelper.OrderState orderState = activeFetcher.state;
        orderState.cid = issueId;
        orderState.issueDate = new IssueDateInfo(issueDate);
        orderState.service = service;
        orderState.useCache = useCache;
        activeFetcher.offline = isOffline;
        activeFetcher.keepCopy = keepCopy;
        activeFetcher.newspaperInfo = newspaperInfo;
        // Flag mapping onto the fetcher: isPreview drives showSingleIssueAsLatest, isSubscribed
        // premiumAlreadyConfirmed, allowPreview premiumNotRequired and skipPurchase
        // premiumConfirmationSuppressed.
        orderState.locked = isLocked;
        activeFetcher.showSingleIssueAsLatest = isPreview;
        activeFetcher.premiumAlreadyConfirmed = isSubscribed;
        activeFetcher.premiumNotRequired = allowPreview;
        activeFetcher.premiumConfirmationSuppressed = skipPurchase;
        if (purchase != null) {
            activeFetcher.purchaseInfo = new PurchaseData((String) purchase.c().get(0), purchase.a());
        }

        // Loaded issue lists go to the stored-issues screen; a failed response opens the trial
        // dialog on the router found for the host, with false as the last argument.
        activeFetcher.orderListener = new OrderHelper.OrderListener() {
            @Override
            public void onIssuesLoaded(GetIssuesResponse issuesResponse) {
                navigationController.showStoredIssues(host, issuesResponse);
            }

            @Override
            public void onIssuesFailed(GetIssuesResponse issuesResponse) {
                navigationController.openTrialDialog(AppNavigator.findRouter(host), issuesResponse, false);
            }
        };
        activeFetcher.resultCallback = new com.braze.AppCallbacks(this, 11);
        activeFetcher.order();
    }

    public final void openIssue(IdleTimeoutActivity activity, OrderHelper.ResultCallback callback, boolean isSuccessful, boolean isFetcherResult, OrderHelper.OrderState orderState) {
        // Only a successful fetcher result can reach the library path; any other combination falls
        // through to the direct callback.
        if (isFetcherResult && isSuccessful) {
            MyLibraryCatalog repository = repositoryProvider.get();
            IssueDateInfo issueDateInfo = orderState.issueDate;
            // Looks the issue up by cid and the order's date, or by a null date when the order
            // carries no date info.
            LibraryItem item = repository.findItem(orderState.cid, issueDateInfo != null ? issueDateInfo.date : null);
            if (item != null && !item.isRemoved()) {
                // The downloaded issue still has to be processed before it can be opened
                if (!item.isProcessed()) {
                    progressDialog = dialogFactoryProvider.get().createIndeterminateProgressDialog(activity, activity.getText(R.string.dlg_processing), new CancelDispatcher(this, 3));
                    progressDialog.show();
                }

                // Processed or not, the found item waits on ProcessingDelay. Completion is handled
                // by a SwitchConsumer on this loader, and an error by IssueLoadErrorConsumer,
                // which dismisses the dialog and reports isSuccessful.
                pendingSubscription = ProcessingDelay.start().j(ho.a_2.a()).l(new SwitchConsumer(this, 13),
                        new IssueLoadErrorConsumer(this, callback, activity, isSuccessful));
                // The callback and order state are kept for the completion path, and the method
                // returns without calling the callback now.
                pendingCallback = callback;
                pendingRequest = orderState;
                return;
            }
        }

        // Reached when the result is not a successful fetch, or when the item is missing or
        // removed; a null callback is skipped.
        if (callback != null) {
            callback.onResult(isSuccessful);
        }
    }

    /**
     * Per-load settings read by withOptions; every flag starts false except allowPurchase, which
     * starts true.
     */
    public static final class LoadOptions {
        public NewspaperInfo newspaperInfo;
        public boolean isDownload = false;
        public boolean isReadOnly = false;
        public boolean isCacheOnly = false;
        public boolean isPreviewOnly = false;
        public boolean isSubscribedOnly = false;
        public boolean allowPurchase = true;
        public boolean isOwned = false;
        public boolean isLockedOnly = false;
        public boolean skipPurchaseCheck = false;

        public LoadOptions(NewspaperInfo newspaperInfo) {
            this.newspaperInfo = newspaperInfo;
        }
    }
}
