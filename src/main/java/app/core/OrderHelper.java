/*
 * Drives the ordering of one newspaper issue from an activity. The target is set in the shared
 * OrderState, through forIssue or through selectService when a service must be picked. order() and
 * refresh() then load issue data in the background. handleResponse reads an issue answer's
 * "result" property and leads to the payment screen, a sign-in prompt, a purchase confirmation, an
 * informational alert or an error alert. The outcome reaches the caller once through
 * resultCallback, either directly or from the alert buttons via onResult, and dispose() cancels
 * the subscriptions kept in disposables.
 */
package app.core;

import app.data.BaseDao;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import app.books.ServiceStateCache;
import app.books.SignInManager;
import app.api.SubscriptionApi;
import app.api.TextFields;
import app.accounts.ui.CancelDispatcher;
import app.article2.Issue;
import app.library.MyLibraryCatalog;
import config.AppConfiguration;
import app.account.ConsumerDispatcher;
import app.data.NewspaperDbAdapter;
import app.billing.PurchaseData;
import dispatch.FallbackSource;
import app.bus.EventBus;
import externalauth.ExternalAuthProvider;
import app.mirovik.HotspotManager;
import io.reactivex.disposables.Disposable;
import app.core.locator.AppContainer;
import logging.Logger;
import app.model.newspaper.UpdateStamped;
import app.navigation2.AppNavigator;
import progress.ProgressTransformer;
import accounts.AlertClickListener;
import accounts.PromptClickListener;
import app.navigation.Navigator;
import signin.SignInClickListener;
import subscription.SubscriptionBehaviourInfo;
import app.text.Strings;
import schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.heartbeat.WorkerTask;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleProfileTracker;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the ConfirmDialog that the alerts report to through onResult. One instance is reused
 * across the steps of an order, and its flags are read when the payment screen is opened.
 */
public final class OrderHelper implements dialog.ConfirmDialog {
    public final ServiceStateCache paymentStore;
    public final SignInManager sessionStore;
    /**
     * Collects the subscriptions started by order, refresh, openPayment and the sharing sign-in
     * flow, so dispose can cancel them together.
     */
    public final io.a_2 disposables = new io.a_2();
    /**
     * Not final. Dialogs are built on it, and isFinishing checks on it keep dialogs and new orders
     * away from a closing screen.
     */
    public Activity activity;
    public final MyLibraryCatalog issueRepository;
    public final NewspaperDbAdapter library;
    public final HotspotManager features;
    public final Navigator tracker;
    public final NotificationHelper resultHandler;
    public final AppConfiguration accessConfig;
    public final AppNavigator navigator;
    /**
     * Receives the outcome at most once, because notifyResult clears it after the call.
     */
    public ResultCallback resultCallback;
    public NewspaperInfo newspaperInfo;
    public final OrderState state;
    public PurchaseData purchaseInfo;
    /**
     * order sets this so a second call is ignored while one runs. handleResponse clears it on
     * paths that end the order, and its final error alert appears only when this is false by then.
     */
    public boolean inProgress;
    /**
     * These three flags, together with purchases.enabled, decide the premium confirmation flag
     * that openPayment passes on.
     */
    public boolean premiumConfirmationSuppressed;
    public boolean premiumNotRequired;
    public boolean premiumAlreadyConfirmed;
    public boolean restored;
    public boolean isLong;
    public boolean offline;
    public boolean keepCopy;
    public String requestOption;
    public OrderListener orderListener;
    public boolean processAfterSignIn;
    /**
     * When set, a success answer for a non-anonymous service opens the payment screen instead of
     * finishing, provided purchases and subscriptions are both enabled.
     */
    public boolean showSingleIssueAsLatest;
    public OrderCallback orderCallback;
    public final tn.Lazy<ArticleProfileTracker> profileProvider;
    /** Each service's account status, as last loaded. */
    public final HashMap<Service, Resource<AccountStatus>> accountStatuses = new HashMap<>();

    public OrderHelper(Activity activity, NewspaperDbAdapter library, HotspotManager features, AppConfiguration accessConfig,
                       MyLibraryCatalog issueRepository, AppNavigator navigator, NotificationHelper resultHandler, Navigator tracker,
                       tn.Lazy<ArticleProfileTracker> profileProvider, SignInManager sessionStore, ServiceStateCache paymentStore) {

        this.activity = activity;
        this.library = library;
        this.features = features;
        this.accessConfig = accessConfig;
        this.issueRepository = issueRepository;
        this.navigator = navigator;
        this.resultHandler = resultHandler;
        this.tracker = tracker;
        this.profileProvider = profileProvider;
        this.sessionStore = sessionStore;
        this.paymentStore = paymentStore;
        // Each helper starts with its own empty OrderState, and every other flag begins false or
        // null.
        state = new OrderState();
    }

    /**
     * Fills result with the usable services that carry the publication and sets state.service and
     * state.status to one of them. A service is usable when it is available, enabled and has a
     * subscription status, either cached or fetched. The given service wins if it is usable;
     * otherwise the order is a stored preference, then a paid service at the minimum level, then
     * the fallbacks. When no row matches the cid, both result and state stay untouched.
     */
    public static void selectService(app.model.newspaper.Publication publication, Service service, List<Service> result, OrderState state) {
        NewspaperDbAdapter adapter = AppContainer.getInstance().getNewspaperDbAdapter();
        String cid = publication.cid;
        // Collect the services that carry this publication
        LinkedList<Service> servicesWithRequiredId = new LinkedList<>();
        // Each newspapers row with this cid names one service_id, and ids the repository does not
        // know are dropped.
        Cursor cursor = BaseDao.query(AppContainer.getInstance().appDataSource.getDatabase(), "newspapers", null, "cid=?",
                new String[]{String.valueOf(cid)}, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("service_id");
                while (cursor.moveToNext()) {
                    Service candidate = adapter.serviceRepository.findById(cursor.getLong(columnIndex));
                    if (candidate != null) {
                        servicesWithRequiredId.add(candidate);
                    }
                }
            } finally {
                // The cursor is closed in finally so it is released even if a lookup throws.
                cursor.close();
            }
        }
        if (servicesWithRequiredId.isEmpty()) {
            return;
        }

        Iterator<Service> iterator;
        Service primaryService = service;

        // First try the provided service
        for (iterator = servicesWithRequiredId.iterator(); iterator.hasNext(); ) {
            Service candidate = iterator.next();
            if (candidate == primaryService) {
                if (AppContainer.getInstance().getServiceAccess().isAvailable(candidate)) {
                    if (candidate.enabled) {
                        SubscriptionState status = candidate.subscriptionState;
                        // A missing cached status is fetched through SubscriptionApi, and a
                        // service that still has none is skipped.
                        if (status == null) {
                            status = SubscriptionApi.subscriptionStatus(candidate);
                        }
                        if (status != null) {
                            result.add(candidate);
                            state.service = candidate;
                            state.status = status;
                            break;
                        }
                    }
                }
            }
        }

        // Second, try to use preselected service
        if (state.service == null) {
            // The preferred service id is stored per cid under "Order-PreferService-" plus
            // state.cid. The default -1 means there is no preference, and the id > 0 test below
            // rejects it.
            long id = AppContainer.getInstance().getSettings().preferences
                    .getLong(android.support.v4.media.b_2.a("Order-PreferService-").append(state.cid).toString(), -1L);
            Service preServiceFree = null;
            Service preServicePremium = null;
            for (final Service candidate : servicesWithRequiredId) {
                if (AppContainer.getInstance().getServiceAccess().isAvailable(candidate) && candidate.enabled) {
                    SubscriptionState status = candidate.subscriptionState;
                    if (status == null) {
                        status = SubscriptionApi.subscriptionStatus(candidate);
                    }
                    if (status != null) {
                        result.add(candidate);

                        // The preferred id has no state.service guard, so it replaces a service
                        // picked earlier in this loop.
                        if (id > 0 && id == candidate.id) {
                            state.service = candidate;
                            state.status = status;
                        } else if (candidate.isFree) {
                            preServiceFree = candidate;
                        } else if (status.accountType >= AppContainer.getInstance().getConfiguration().order.minimumLevel
                                && state.service == null) {
                            state.service = candidate;
                            state.status = status;
                        } else {
                            preServicePremium = candidate;
                        }
                    }
                }
            }

            // When nothing was picked, the remembered free service is used if the current account
            // is authorized or its own account type reaches the minimum level. Otherwise the
            // premium service is used, and failing that the first entry of result. In these cases
            // the status comes from the service's subscriptionState field.
            if (state.service == null) {
                if (preServiceFree != null && (AppContainer.getInstance().getAccounts().current.isAuthorized()
                        || preServiceFree.subscriptionState.accountType >= AppContainer.getInstance().getConfiguration().order.minimumLevel)) {
                    state.service = preServiceFree;
                    state.status = preServiceFree.subscriptionState;
                } else if (preServicePremium != null) {
                    state.service = preServicePremium;
                    state.status = preServicePremium.subscriptionState;
                } else if (result.size() > 0) {
                    state.service = result.get(0);
                    state.status = result.get(0).subscriptionState;
                }
            }
        }
    }

    /**
     * Calls the callback at most once and then drops it, so later reports are ignored until a new
     * callback is set.
     */
    public final void notifyResult(boolean successfull) {
        if (resultCallback != null) {
            resultCallback.onResult(successfull);
            resultCallback = null;
        }
    }

    /** The alerts' OK buttons report here (true after the info alert, false after the error alert). */
    @Override
    public final void onResult(boolean confirmed) {
        notifyResult(confirmed);
    }

    /**
     * Cancels pending loads and listeners and drops the callback, so no outcome is reported
     * afterwards. inProgress is left as it is.
     */
    public final void dispose() {
        disposables.clear();
        if (resultCallback != null) {
            resultCallback = null;
        }
    }

    /**
     * Returns at once while another order is running or the activity is finishing. It sets
     * inProgress before the asynchronous work begins, so a repeated tap cannot start a second
     * load.
     */
    public final void order() {
        if (inProgress || activity.isFinishing()) return;
        inProgress = true;
        WorkerTask loader = new WorkerTask(this, 2);
        // The WorkerTask runs as a Maybe. When it completes empty, switchIfEmpty falls back to
        // FallbackSource, and IssueAction sees only a value from the first source.
        io.reactivex.Maybe source = io.reactivex.Maybe.fromCallable(loader);
        IssueAction action = new IssueAction(this, 0);
        io.reactivex.Maybe peeked = source.doOnSuccess(action);
        FallbackSource fallback = new FallbackSource(this, 2);
        // subscribeOn puts the loading on the io scheduler, and observeOn moves the result to the
        // Android main thread, where dialogs may be built. The ProgressTransformer is tied to the
        // activity with the dlg_opening text.
        io.reactivex.Single single = peeked.switchIfEmpty(fallback)
                .subscribeOn(Schedulers.io)
                .compose(new ProgressTransformer<>(activity, R.string.dlg_opening)).observeOn(AndroidSchedulers.mainThread());
        ServiceIssuesConsumer onSuccess = new ServiceIssuesConsumer(this, 0);
        lo.a_2.m_2 onError = lo.a_2.e;
        no.g_2 observer = new no.g_2<>(onSuccess, onError);
        single.subscribeWith(observer);
        disposables.add(observer);
    }

    public final void showSubscriptionBehaviour(String value) {
        // Shows the server's subscription-behaviour value for the current service in a dialog that
        // cannot be cancelled.
        SubscriptionBehaviourInfo subInfo = new SubscriptionBehaviourInfo(activity);
        subInfo.cancelable = false;
        subInfo.service = state.service;
        subInfo.build().show(value);
    }

    /** The server's word on the account, with an OK that ends the order unfinished. */
    public final void showStatusMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.account_status));
        alert.setMessage(message);
        alert.setPositiveButton(activity.getString(R.string.btn_ok), new DialogClickHandler(this, 0));
        alert.show();
    }

    /**
     * Gates the route to the payment options in several branches of handleResponse and in
     * showAuthorization.
     */
    public final boolean isSubscriptionsEnabled() {
        return accessConfig.subscriptions.enabled;
    }

    /**
     * A null answer, or one without properties, is treated as an error, and the exception message
     * is used when there is one. Otherwise the "result" property picks a branch. Branches that
     * open a screen or another dialog return early, and the others fall through to the error alert
     * at the end.
     */
    public final void handleResponse(GetIssuesResponse result, ResponseException exception) {
        app.library.LibraryItem issue = null;
        HashMap<String, String> properties = result == null ? null : result.properties;
        Service service = state.service;
        String errorMessage = activity.getString(R.string.error_ordering_issue);

        if (properties != null) {
            String resultCode = properties.get("result");
            if (resultCode != null) {
                // Map the result code to a branch; any other code is handled as success
                int resultType = -1;
                switch (resultCode) {
                    case "3":
                        resultType = 0;
                        break;
                    case "6":
                        resultType = 1;
                        break;
                    case "7":
                        resultType = 2;
                        break;
                    case "10":
                        resultType = 3;
                        break;
                    default:
                        break;
                }

                // For code "3", the payment options open when subscriptions are enabled. With a
                // price, payment opens when sign-in and payment options are both enabled, and the
                // sign-in prompt appears otherwise. With neither, the general error alert follows.
                if (resultType == 0) {
                    if (isSubscriptionsEnabled()) {
                        showPaymentOptions(result);
                        return;
                    }

                    if (properties.get("price") != null) {
                        inProgress = false;
                        if (accessConfig.account.signInEnabled && accessConfig.options.paymentOptions) {
                            openPayment(result, false);
                        } else {
                            showAuthorization(result);
                        }
                        return;
                    }
                    inProgress = false;
                } else if (resultType == 3) {
                    String serviceResponse = properties.get("external-service-response");
                    if (!TextUtils.isEmpty(serviceResponse)) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        String title = activity.getString(R.string.account_status);
                        alert.setTitle(title);
                        String content = properties.get("external-service-response");
                        alert.setMessage(content);
                        alert.setPositiveButton(R.string.btn_ok, new ClickHandler(this, result, 1));
                        alert.show();
                    } else if (service != null && service.subscriptionState != null && !service.isAnonymous()
                            && !service.subscriptionState.isSubscribed) {
                        // With purchases enabled, the user gets the subscription options or a
                        // per-issue purchase confirmation that uses price-formatted. Without a
                        // formatted price, only the inactive-subscription alert is shown.
                        if (accessConfig.purchases.enabled) {
                            if (isSubscriptionsEnabled()) {
                                showPaymentOptions(result);
                            } else {
                                String textPrice = properties.get("price-formatted");
                                if (textPrice == null) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                                    String title = activity.getString(R.string.account_status);
                                    alert.setTitle(title);
                                    String content = activity.getString(R.string.dlg_inactive_subscription);
                                    alert.setMessage(content);
                                    alert.setPositiveButton(activity.getString(R.string.btn_ok), new DialogClickHandler(this, 0));
                                    alert.show();
                                } else {
                                    confirmPurchase(activity.getString(R.string.dlg_confirm_issue_purchase, textPrice),
                                            result);
                                }
                            }
                        } else {
                            // With purchases disabled, the server's subscription-behaviour text is
                            // shown if there is any. Otherwise a sharing sign-in runs through the
                            // library auth system when the external account has an id and sharing
                            // is not hidden. Failing both, the payment screen opens with the
                            // current status text.
                            String subBehaviour = properties.get("subscription-behaviour");
                            if (!TextUtils.isEmpty(subBehaviour)) {
                                showSubscriptionBehaviour(properties.get("subscription-behaviour"));
                            } else {
                                SubscriptionApi.ExternalAccount externalAccount = state.externalAccount;
                                if (externalAccount != null
                                        && !TextUtils.isEmpty(externalAccount.externalId)
                                        && !accessConfig.features.hideSharing) {
                                    SubscriptionApi.ExternalAccount externalAccount2 = state.externalAccount;
                                    ExternalAuthProvider provider = sessionStore.getSystem("library");
                                    String externalCompleteEvent = provider.getId();
                                    Service currentService = android.support.v4.media.session.d_2.d();
                                    Disposable handle = provider.createAuthFlowWithSharing(activity,
                                            currentService, true, externalAccount2.externalId,
                                            new LoginCallback(this, externalCompleteEvent));
                                    // The auth flow may return no handle, and only a real one is
                                    // kept for dispose.
                                    if (handle != null) {
                                        disposables.add(handle);
                                    }
                                } else {
                                    SubscriptionState status = state.status;
                                    // The status text, or an empty string when no status is known,
                                    // is stored on the answer before the payment screen opens.
                                    result.subscriptionStatus = status != null ? status.statusText : "";

                                    inProgress = false;
                                    openPayment(result, false);
                                }
                            }
                        }
                    } else {
                        if (result.issues.isEmpty()) {
                            showAuthorization(result);
                        } else {
                            openPayment(result, false);
                        }
                    }
                    // Every code "10" path ends here, so the final error alert never appears for
                    // it.
                    return;
                } else if (resultType != 1 && resultType != 2) {
                    // This is the success branch for unmapped codes. not_allow_buying_single_issue
                    // is true only for code "0".
                    if (showSingleIssueAsLatest && service != null && !service.isAnonymous()
                            && accessConfig.purchases.enabled && isSubscriptionsEnabled()) {
                        openPayment(result, resultCode.equals("0"));
                        return;
                    }

                    // Requests article profiles for the issue id made of the cid followed by the
                    // date as yyyyMMdd in the US locale.
                    if (state.issueDate != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        String issueStringId = state.cid + sdf.format(state.issueDate.date);
                        ArticleProfileTracker profileTracker = profileProvider.get();
                        final Issue profileIssue = new Issue(issueStringId, "");
                        io.reactivex.Observable profiles = profileTracker.profilesForIssue(profileIssue);
                        profiles.subscribe(new CallbackDispatcher(profileIssue, 6),
                                new ConsumerDispatcher(Logger.tree, 7), lo.a_2.c, lo.a_2.d);
                    }

                    String displayingAlertText = "";

                    // See what issue notification we might get
                    boolean hasAlert = false;
                    // A first pass only checks, under the lock of the shared pending list, whether
                    // any Alert field is queued.
                    List pending = TextFields.pending;
                    synchronized (pending) {
                        for (Iterator iterator = pending.iterator(); iterator.hasNext(); ) {
                            if (((TextFields.Field) iterator.next()).kind.equals(TextFields.Field.Kind.Alert)) {
                                hasAlert = true;
                                break;
                            }
                        }
                    }

                    boolean displayingAlert = false;
                    if (hasAlert) {
                        LinkedList alerts = TextFields.pending;
                        // The list is copied under its lock, searched outside it, and the chosen
                        // field is removed under the lock again. The first Alert in queue order
                        // wins.
                        ArrayList copy;
                        synchronized (alerts) {
                            copy = new ArrayList<>(alerts);
                        }
                        TextFields.Field alertField = null;
                        for (Iterator iterator = copy.iterator(); iterator.hasNext(); ) {
                            TextFields.Field candidate = (TextFields.Field) iterator.next();
                            if (TextFields.Field.Kind.Alert.equals(candidate.kind)) {
                                alertField = candidate;
                                break;
                            }
                        }
                        if (alertField != null) {
                            // The field is taken off the queue and displayingAlert is set even
                            // when the activity is finishing. The text is copied only while the
                            // activity is alive.
                            if (!activity.isFinishing()) {
                                displayingAlertText = alertField.text;
                            }

                            LinkedList remaining = TextFields.pending;
                            synchronized (remaining) {
                                remaining.remove(alertField);
                            }

                            displayingAlert = true;
                        }
                    }

                    IssueDateInfo issueDateInfo = state.issueDate;
                    if (issueDateInfo != null) {
                        issue = issueRepository.findItem(state.cid, issueDateInfo.date);
                    }
                    // For a limited issue read through a service without full access, with the
                    // limited dialog enabled, the expiry notice joins any queued alert text after
                    // a blank line. The expiry is formatted as "MMM dd yyyy HH:mm".
                    if (issue != null && issue.isLimited() && !state.service.hasFullAccess
                            && AppContainer.getInstance().getConfiguration().publications.limitedDialogEnabled) {
                        DateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);
                        if (displayingAlertText != null && !displayingAlertText.isEmpty()) {
                            displayingAlertText = Strings.concat(displayingAlertText, "\n\n");
                        }
                        displayingAlertText = android.support.v4.media.b_2.a(displayingAlertText)
                                .append(String.format(activity.getString(R.string.limited_publications_dialog_message),
                                        sdf.format(issue.expirationDate))).toString();
                        displayingAlert = true;
                    }
                    // An alert is shown only when its text is non-empty. When one is shown, its
                    // buttons report the outcome instead of the call below.
                    if (displayingAlert && displayingAlertText != null && !displayingAlertText.isEmpty()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        alert.setMessage(displayingAlertText);
                        alert.setCancelable(true);
                        alert.setOnCancelListener(new CancelDispatcher(this, 1));
                        alert.setPositiveButton(activity.getString(R.string.btn_ok), new PromptClickListener(this, 3));
                        alert.show();
                    }

                    // With no alert to show, the order is reported as successful right away.
                    // inProgress is left unchanged, so the final error alert is skipped while it
                    // is still true.
                    if (!displayingAlert) {
                        notifyResult(true);
                    }
                } else {
                    // For codes "6" and "7", an anonymous service goes to the sign-in prompt.
                    // Otherwise the request-access-result property picks the message or the next
                    // step.
                    if (state.service.isAnonymous()) {
                        showAuthorization(result);
                        return;
                    }

                    String error = properties.get("request-access-result");
                    // When there is no request-access-result, the miss is logged. A
                    // SubscriptionNotValid description with subscriptions enabled opens the
                    // payment options, and anything else gets the general error alert.
                    if (error == null) {
                        Logger.LogTree tree = Logger.tree;
                        tree.error(android.support.v4.media.a_2.g(mu.a_2.a, "OrderHelper",
                                "Unable to get request-access-result for ").append(state.cid).append(" ")
                                .append(state.issueDate).toString());
                        inProgress = false;
                        String description = properties.get("result-description");

                        if (isSubscriptionsEnabled() && description != null
                                && description.equals("SubscriptionNotValid")) {
                            showPaymentOptions(result);
                            return;
                        }
                    } else if (error.equals("102")) {
                        errorMessage = activity.getString(R.string.error_request_access_result_102);
                        inProgress = false;
                    } else {
                        // "202" opens the payment options only when subscriptions are enabled.
                        // Otherwise it falls to the generic handling of other codes below.
                        if (error.equals("202") && isSubscriptionsEnabled()) {
                            showPaymentOptions(result);
                            return;
                        }
                        if (error.equals("103")) {
                            // "103" with a price asks the user to confirm buying the archived
                            // issue. Without a price, the general error alert follows.
                            if (properties.get("price") != null) {
                                String price = properties.get("price-formatted");
                                String textPrice = properties.get("price");
                                // price-formatted is preferred. Otherwise the raw price is shown
                                // with two decimals in the default locale, so "4.5" becomes
                                // "4.50", or "4,50" where a comma is the decimal mark.
                                String formattedPrice = price == null && textPrice != null
                                        ? String.format(Locale.getDefault(), "%.2f", Float.valueOf(Float.parseFloat(textPrice)))
                                        : price;

                                confirmPurchase(activity.getString(R.string.dlg_confirm_archived_issue_purchase, formattedPrice),
                                        result);
                                return;
                            }
                            inProgress = false;
                        } else {
                            // Any other code is logged, and a result-full-description then
                            // replaces the default text. The listed codes replace that again with
                            // their own message, so for "401" the local text wins even when the
                            // server sent a description.
                            Logger.LogTree tree = Logger.tree;
                            tree.setTag("OrderHelper");
                            tree.error("Request-access-result " + error + " when retrieving " + state.cid + " " + state.issueDate);
                            inProgress = false;
                            if (properties.containsKey("result-full-description")) {
                                errorMessage = properties.get("result-full-description");
                            }
                            switch (error) {
                                case "203":
                                    errorMessage = activity.getString(R.string.dlg_inactive_subscription);
                                    break;

                                case "401":
                                    errorMessage = activity.getString(R.string.error_request_access_result_401);
                                    break;

                                case "410":
                                    errorMessage = activity.getString(R.string.error_request_access_result_410);
                                    break;

                                case "411":
                                    errorMessage = activity.getString(R.string.error_request_access_result_411);
                                    break;

                                case "420":
                                    errorMessage = activity.getString(R.string.error_request_access_result_420);
                                    break;

                                case "450":
                                    errorMessage = activity.getString(R.string.error_request_access_result_450);
                                    break;

                                case "451":
                                    errorMessage = activity.getString(R.string.error_request_access_result_451);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            } else {
                // An answer with properties but no "result" is logged and ends with the general
                // error alert.
                Logger.LogTree tree = Logger.tree;
                tree.error(android.support.v4.media.a_2.g(mu.a_2.a, "OrderHelper", "Unable to retrieve issue ").append(state.cid)
                        .append(" ").append(state.issueDate).toString());
                inProgress = false;
            }
        } else {
            // Without properties, the exception's message becomes the alert text when there is
            // one. Otherwise the failure is only logged and the default text is shown.
            if (exception != null) {
                errorMessage = exception.getMessage();
            } else {
                Logger.LogTree tree = Logger.tree;
                tree.error(android.support.v4.media.a_2.g(mu.a_2.a, "OrderHelper", "Unable to retrieve issue ").append(state.cid)
                        .append(" ").append(state.issueDate).toString());
            }
            inProgress = false;
        }

        if (!inProgress && !activity.isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getString(R.string.error_dialog_title));
            alert.setMessage(errorMessage);
            alert.setPositiveButton(activity.getString(R.string.btn_ok), new AlertClickListener(this, 3));
            alert.show();
        }
    }

    /**
     * Reloads the order data by running WorkerTask on the io scheduler, then ResponseHandler, and
     * delivers the value on the main thread to OrderEventConsumer. It is wrapped in the same
     * ProgressTransformer as order but, unlike order, it neither checks nor sets inProgress.
     */
    public final void refresh() {
        io.reactivex.Single singleNewspapers = io.reactivex.Single.fromCallable(new WorkerTask(this, 2))
                .flatMap(new ResponseHandler(this, 1))
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread());
        Activity currentActivity = activity;
        final ProgressTransformer compose = new ProgressTransformer<>(currentActivity, R.string.dlg_opening);
        disposables.add(singleNewspapers.compose(compose)
                .subscribe(new OrderEventConsumer(this, 0), new com.braze.AppCallbacks(this, 2)));
    }

    /**
     * Sets the order target from an id made of a four-character cid followed by an eight-character
     * yyyyMMdd date. Characters after the twelfth are ignored, and a shorter id makes substring
     * throw. An unparseable date is logged and rethrown as IllegalArgumentException before state
     * changes, and the method returns this for chaining.
     */
    public final OrderHelper forIssue(String target, Service service) {
        String cid = target.substring(0, 4);
        String dateStr = target.substring(4, 12);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            Logger.log(e);
            throw new IllegalArgumentException("Invalid issue format");
        }
        state.cid = cid;
        state.issueDate = new IssueDateInfo(date);
        state.service = service;
        return this;
    }

    /**
     * Does nothing when there is no activity or it is finishing. When purchases are off, or
     * payment options and subscriptions are on with no products configured, inProgress is cleared.
     * In that case, if sign-in is enabled, the payment screen opens instead of this dialog.
     */
    public final void showAuthorization(GetIssuesResponse result) {
        Activity currentActivity = activity;
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        AppConfiguration accessConfig = this.accessConfig;
        if (!accessConfig.purchases.enabled
                || accessConfig.options.paymentOptions && isSubscriptionsEnabled() && this.accessConfig.subscriptions.products.isEmpty()) {
            inProgress = false;
            if (this.accessConfig.account.signInEnabled) {
                openPayment(result, false);
                return;
            }
        }

        Ref<Boolean> faded = new Ref<>(false);

        // The smart_edition_name text is used when it is non-empty, and the service name
        // otherwise.
        final String productName = this.activity.getString(R.string.smart_edition_name);
        String publicationOrService = productName;
        if (publicationOrService.isEmpty()) {
            if (state.service != null) {
                publicationOrService = state.service.getName();
            }
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getString(R.string.account_status));
        alert.setMessage(Html.fromHtml(activity.getString(R.string.authorization_text, publicationOrService)));
        alert.setCancelable(true);
        // Cancelling runs the same handler as the Cancel button, passing BUTTON_NEGATIVE as the
        // button.
        alert.setOnCancelListener(dialog -> new ClickHandler(this, faded, 0).onClick(dialog, DialogInterface.BUTTON_NEGATIVE));

        final AppConfiguration config = this.accessConfig;
        AppConfiguration.Account orderConfiguration = config.account;
        // The buttons depend on configuration. Sign-in enabled gives sign in, plus sign up unless
        // it is hidden. When this is not the full version, the buttons are install full version
        // and cancel; otherwise there is only cancel.
        if (orderConfiguration.signInEnabled) {
            alert.setPositiveButton(R.string.sing_in, new SignInClickListener(this, faded, result, 1));
            if (!config.options.signUpHidden) {
                alert.setNegativeButton(R.string.sign_up, new SignUpClickListener(this, faded, result));
            }
        } else if (!orderConfiguration.fullVersion) {
            alert.setPositiveButton(R.string.install_fullversion, new DialogClickHandler(this, 1));
            alert.setNegativeButton(R.string.btn_cancel, new ClickHandler(this, faded, 0));
        } else {
            alert.setNegativeButton(R.string.btn_cancel, new ButtonClickHandler(this, faded, 1));
        }

        if (!activity.isFinishing()) {
            alert.show();
        }
    }

    /**
     * The price argument is the full message text. A missing or anonymous service gets the sign-in
     * prompt instead. Otherwise a non-cancelable dialog makes the user pick Confirm or Cancel, and
     * both handlers share one Ref.
     */
    public final void confirmPurchase(String price, GetIssuesResponse result) {
        Service service = state.service;
        if (service == null || service.isAnonymous()) {
            showAuthorization(result);
            return;
        }
        Ref<Boolean> faded = new Ref<>(false);
        if (!activity.isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getString(R.string.confirmation));
            alert.setMessage(price);
            alert.setCancelable(false);
            alert.setPositiveButton(activity.getString(R.string.btn_confirm), new ButtonClickHandler(this, faded, 0));
            alert.setNegativeButton(activity.getString(R.string.btn_cancel), new ButtonClickHandler(this, faded, 2));
            alert.show();
        }
    }

    /**
     * Listens on the main thread for IssueTarget events on the bus, then opens the payment options
     * with the answer and the order flags. Each call adds another listener that lasts until
     * dispose.
     */
    public final void openPayment(GetIssuesResponse result, Boolean notAllowBuyingSingleIssue) {
        disposables.add(EventBus.instance.ofType(IssueTarget.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderEventConsumer(this, 1)));
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", result);
        args.putBoolean("is_long", isLong);
        args.putParcelable("newspaper_info", newspaperInfo);
        args.putBoolean("process_after_sign_in", processAfterSignIn);
        args.putBoolean("show_single_issue_as_latest", showSingleIssueAsLatest);
        args.putBoolean("not_allow_buying_single_issue", notAllowBuyingSingleIssue);
        // True only when none of the three premium flags is set and purchases are disabled. For
        // example, all flags false with purchases enabled gives false.
        args.putBoolean("PaymentViewModelPremiumConfirmationKey",
                premiumConfirmationSuppressed || premiumAlreadyConfirmed || premiumNotRequired || accessConfig.purchases.enabled ? false : true);
        navigator.openPaymentOptions(AppNavigator.findNavigationRouter(activity), args);
    }

    /** Goes on with an answer whose server text the user has seen: the checks that follow that text. */
    public final void continueWithIssues(GetIssuesResponse result) {
        // properties must be non-null. Removing the text keeps the code "10" branch from showing
        // the same message again when the answer is handled anew.
        result.properties.remove("external-service-response");
        handleResponse(result, null);
    }

    public final void showPaymentOptions(GetIssuesResponse result) {
        openPayment(result, false);
    }

    /**
     * Holds the mutable target and status of one order. forIssue sets the cid, date and service,
     * selectService picks the service and status, and handleResponse reads them.
     */
    public static final class OrderState {
        public String cid;
        public IssueDateInfo issueDate;
        public boolean confirmed;
        public boolean silent;
        public Service service;
        public SubscriptionState status;
        public boolean refreshed;
        public boolean useCache;
        public boolean download;
        public boolean includeSupplements;
        public boolean skipMessageQueue;
        public boolean locked;
        public SubscriptionApi.ExternalAccount externalAccount;
        public String profileName;
        public library.LibraryProfile.Data libraryProfile;
        public AccountStatus accountStatus;
        public boolean subscribed;
    }

    public static final class IssueTarget {
        public Service service;
        public String issueId;

        public IssueTarget(Service service, String issueId) {
            this.issueId = issueId;
            this.service = service;
        }
    }

    /** Posted when an order's publication gets another service. */
    public static final class ServiceChange {
        public final Service service;
        public final String publicationId;

        public ServiceChange(Service service, String publicationId) {
            this.service = service;
            this.publicationId = publicationId;
        }
    }

    public interface OrderCallback {
    }

    public interface OrderListener {
        void onIssuesFailed(GetIssuesResponse p0);

        void onIssuesLoaded(GetIssuesResponse p0);
    }

    public interface ResultCallback {
        void onResult(boolean p0);
    }
}
