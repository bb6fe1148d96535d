/*
 * Drives a paywall screen, and restoreState must run first. It sets billingService.listener to a
 * PurchaseHandler for this model, connects billing when enabled, reads the step, confirmation
 * flag, issue response and schedule from the saved bundle, subscribes to bus events and starts
 * loadIssueData. Loaded offers land in issueState, and getIssuesResponse falls back to the
 * restored issueResponse while issueState has no data, so most methods can read a response before
 * loading ends. startPurchase and launchBillingFlow record purchaseMode, the bundle and the
 * pending product id, and handlePurchase later takes the purchase token and status.
 * proceedAfterPurchase then either opens the issue or goes to completePurchase. Screen changes are
 * posted as PaywallEvent values on navigationEvents, and stream observers are kept in disposables,
 * which onCleared calls d() on.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.registration.Subscription;

import account.IssueFetcher;
import account.SubscriptionRepository;
import app.api.SubscriptionApi;
import app.callbacks3.ContentLoadHandler;
import app.callbacks4.ListenerDispatcher;
import app.core.AccountDetailsEvent;
import app.core.Period;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.OrderHelper;
import app.core.SharedInstanceHolder;
import app.core.SingleLiveEvent;
import app.core.locator.AppContainer;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ValueCallbackDispatcher;
import app.model.newspaper.Publication;
import app.navigation.AnalyticsManager;
import app.purchase2.PurchaseRequests;
import app.reader.CallbackHandler;
import app.billing.BillingService;
import config.Config;
import app.bus.EventBus;
import events.IssuesResponseEvent;
import app.events.ServiceEventX;
import mapping.ErrorMapper;
import config.AppConfiguration;
import settings.UserSettings;
import store.products.ProductOffer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class PaymentViewModel extends ViewModel {

    public final ResourceReader resourcesManager;
    public final IssueFetcher issueRepository;
    public final PurchaseRequests inAppDataSource;
    public final BillingService billingService;
    public final UserSettings userSettings;
    public final AppConfiguration appConfiguration;
    public final io.a_2 disposables = new io.a_2();

    /**
     * Holds the loaded PaymentData wrapped in a Resource. restoreState sets it to Loading first.
     * getIssueDetails, getPrimaryOption and getIssuesResponse all read its data, and each treats a
     * missing Resource or missing data as absent.
     */
    public MutableLiveData<Resource<PaymentData>> issueState = new MutableLiveData<>();

    public final MutableLiveData<PaywallStep> contentTypeState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final SingleLiveEvent<PaywallEvent> navigationEvents = new SingleLiveEvent<>();
    public final MutableLiveData<Bitmap> coverBitmap = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isServiceAvailable = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasIssueInfo = new MutableLiveData<>();
    public final MutableLiveData<AccountDetailsEvent> paymentState = new MutableLiveData<>();
    /**
     * This is the same object as paymentState, exposed without a type argument. A value set
     * through paymentState, such as the one in handlePurchase, also reaches observers of uiState.
     */
    public final MutableLiveData uiState = paymentState;

    public final PaymentDependencies paymentDataDelegate;
    /**
     * Set just before billingService.launchPurchase in launchBillingFlow, so it is already set
     * even if that call throws; onCleared resets it to null.
     */
    public String pendingProductId;
    /**
     * restoreState fills this from the saved bundle, or with a new empty GetIssuesResponse when
     * none was saved. getIssuesResponse returns it whenever issueState has no data, and
     * handleIssueAccess reads it directly.
     */
    public GetIssuesResponse issueResponse;
    public Period issueSchedule;
    public Bundle bundle;
    public NewspaperBundleInfo newspaperBundleInfo;
    /**
     * Restored from a saved ordinal. loadIssueData picks ProductLoader when this is Landing and
     * SubscriptionLoader for every other value, null included.
     */
    public PaywallStep contentType;

    public boolean isPurchaseInProgress;
    /**
     * When startPurchase needs a sign-in, true picks AuthorizeAccount over RegisterAccount;
     * restoreState sets this to true.
     */
    public boolean isAccountAuthorized;
    public boolean isFirstLoad = true;
    /**
     * Code for how the purchase started. startPurchase stores 7 when bundle info is given and 6
     * otherwise. launchBillingFlow overwrites it with 8 for a subscription and 5 otherwise, and
     * completePurchase turns it into the confirmation screen type.
     */
    public int purchaseMode;
    public final AnalyticsManager analytics = AppContainer.getInstance().analyticsManager;

    public boolean isRestoring = true;
    /**
     * When true, completePurchase opens the confirmation screen; when false, it goes straight to
     * handleIssueAccess. restoreState replaces this with the saved value, which is true if none
     * was saved.
     */
    public boolean showPremiumConfirmation = true;

    /**
     * Only stores the collaborators; nothing is loaded or subscribed until restoreState runs.
     */
    public PaymentViewModel(
            IssueFetcher issueRepository,
            BillingService billingService,
            AppConfiguration appConfiguration,
            PurchaseRequests inAppDataSource,
            ResourceReader resourcesManager,
            UserSettings userSettings,
            PaymentDependencies paymentDataDelegate) {

        this.issueRepository = issueRepository;
        this.billingService = billingService;
        this.appConfiguration = appConfiguration;
        this.inAppDataSource = inAppDataSource;
        this.resourcesManager = resourcesManager;
        this.userSettings = userSettings;
        this.paymentDataDelegate = paymentDataDelegate;
        new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    // Releases subscriptions and billing resources when the view model is cleared.
    @Override
    public void onCleared() {
        pendingProductId = null;
        disposables.d();
        billingService.release();

        PaymentDependencies dependencies = paymentDataDelegate;
        // The delegate's billing service is released only when billing is enabled in the
        // delegate's own configuration. This is separate from the release of billingService above,
        // which always happens.
        if (dependencies.appConfiguration.billing.enabled) {
            dependencies.billingService.release();
        }
    }

    /**
     * Routes the end of a purchase. true opens or downloads the issue through handleIssueAccess,
     * and false goes through completePurchase, which may first show the confirmation screen.
     */
    public static final void proceedAfterPurchase(PaymentViewModel viewModel, boolean openIssue) {
        if (openIssue) {
            viewModel.handleIssueAccess();
        } else {
            viewModel.completePurchase();
        }
    }

    // Reports purchased products and trial starts to analytics.
    public static final void consumePurchase(PaymentViewModel viewModel, Purchase purchase) {
        // For each product id in the purchase, looks for the first IapProduct in the current
        // response whose productDetails.c equals it; a product with null details never matches.
        // Each match is reported with its title and price, so buying two known products gives two
        // reports.
        if (purchase != null) {
            List<String> productIds = purchase.c();
            for (String productId : productIds) {
                Iterable products = viewModel.getIssuesResponse().iapProducts;
                IapProduct match = null;
                for (Object item : products) {
                    IapProduct candidate = (IapProduct) item;
                    o3.h_2 details = candidate.productDetails;
                    if (Objects.equals(details != null ? details.c : null, productId)) {
                        match = candidate;
                        break;
                    }
                }

                if (match != null) {
                    viewModel.analytics.trackProductPurchase(match.title, match.price);
                }
            }
        }

        // The primary option is the first offer in issueState. It is read even for a null
        // purchase, but nothing is reported then.
        ProductOffer offer = viewModel.getPrimaryOption();
        if (purchase != null) {
            List<String> productIds = purchase.c();
            for (String productId : productIds) {
                // A trial start is tracked once for each purchased id that equals the primary
                // offer's product id while that offer is trial eligible. With no offers loaded,
                // offer is null and nothing is tracked.
                if (offer != null && Objects.equals(offer.productId, productId) && offer.isTrialEligible()) {
                    viewModel.analytics.trackTrialStart();
                }
            }
        }
    }

    /**
     * A service that the repository cannot find under the response's service name counts as
     * restricted. The response and its service must be non-null, or getName throws.
     */
    public final boolean isServiceRestricted() {
        Service service = AppContainer.getInstance().getServiceRepository().findService(
                getIssuesResponse().service.getName()
        );
        return service == null || service.isRestricted();
    }

    /**
     * Reads only the loaded issueState, not the issueResponse fallback. It returns null until data
     * arrives, or when the response has no newspaper id. The id is looked up with a null first
     * argument.
     */
    public final Publication getIssueDetails() {
        Resource<PaymentData> issueState = this.issueState.getValue();
        PaymentData data = (issueState != null) ? issueState.getData() : null;
        GetIssuesResponse response = (data != null) ? data.getIssuesResponse : null;
        String id = (response != null) ? response.getNewspaperId() : null;

        return (id != null)
                ? AppContainer.getInstance().getPublicationRepository().findPublication(
                null,
                id
        )
                : null;
    }

    /**
     * Returns the first loaded offer, or null when there is no data or the list is empty.
     */
    public final ProductOffer getPrimaryOption() {
        Resource<PaymentData> issueState = this.issueState.getValue();
        PaymentData data = (issueState != null) ? issueState.getData() : null;
        List<ProductOffer> items = (data != null) ? data.items : null;

        return (items != null && !items.isEmpty()) ? items.get(0) : null;
    }

    /**
     * Prefers the response inside the loaded PaymentData and falls back to the issueResponse
     * field. Before restoreState that field is null, so callers that dereference the result need
     * restoreState to have run.
     */
    public final GetIssuesResponse getIssuesResponse() {
        Resource<PaymentData> issueState = this.issueState.getValue();
        PaymentData data = (issueState != null) ? issueState.getData() : null;
        GetIssuesResponse response = (data != null) ? data.getIssuesResponse : null;
        return (response != null) ? response : this.issueResponse;
    }

    /**
     * True only when the response carries both a newspaper id and an issue date; completePurchase
     * builds its issue info from the same two values.
     */
    public final boolean hasCompleteIssueInfo() {
        return getIssuesResponse().getNewspaperId() != null && getIssuesResponse().getIssueDate() != null;
    }

    /**
     * Expects a bundle saved under these keys. The listener is assigned before connect so that
     * results from the new connection reach this model. issueState becomes Loading before any load
     * starts.
     */
    public final void restoreState(android.os.Bundle state) {
        isRestoring = false;
        isAccountAuthorized = true;
        showPremiumConfirmation = false;
        billingService.listener = new PurchaseHandler(this);
        issueState.setValue(new Resource.Loading<>());

        if (appConfiguration.billing.enabled) {
            billingService.connect();
        }

        // The saved value is an ordinal index. A missing key gives 0, the first PaywallStep, and
        // an index outside the enum's range throws.
        contentType = PaywallStep.values()[state.getInt(
                "PaymentViewModelContentTypeKey",
                0
        )];
        // This overwrites the false assigned above, and defaults to true when the key is missing.
        showPremiumConfirmation = state.getBoolean(
                "PaymentViewModelPremiumConfirmationKey",
                true
        );

        GetIssuesResponse restoredResponse = state.getParcelable("get_issues_result");
        // A new empty GetIssuesResponse is used when nothing was saved, so from here on the
        // fallback in getIssuesResponse is non-null.
        issueResponse = (restoredResponse != null) ? restoredResponse : new GetIssuesResponse();

        issueSchedule = Config.readIssueSchedule(
                state,
                "PaymentViewModelIssueScheduleKey"
        );

        // IssuesResponseEvent goes to IssuesResponseConsumer, and ServiceEventX passes through
        // CallbackDispatcher2 before reaching CallbackDispatcher. Both subscriptions are added to
        // disposables.
        disposables.b(
                EventBus.MainThreadExecutor.listen(IssuesResponseEvent.class)
                        .j(ho.a_2.a())
                        .k(new IssuesResponseConsumer(this, 0))
        );

        io.a_2 bag = disposables;

        go.i_2 serviceEvents =
                EventBus.MainThreadExecutor.listen(ServiceEventX.class);

        CallbackDispatcher2 mapper = new CallbackDispatcher2(this, 10);

        bag.b(
                new po.k_2<>(serviceEvents, mapper)
                        .p(cp.a_2.c)
                        .j(ho.a_2.a())
                        .k(new CallbackDispatcher(this, 29))
        );

        // The load starts before the values below are set. isServiceRestricted and
        // hasCompleteIssueInfo go through getIssuesResponse, which falls back to the restored
        // response while issueState has no data.
        loadIssueData(false);

        isServiceAvailable.setValue(!isServiceRestricted());
        isLoading.setValue(true);
        navigationEvents.setValue(PaywallEvent.Refresh.INSTANCE);
        hasIssueInfo.setValue(hasCompleteIssueInfo());
    }

    /**
     * Builds the load chain from the current response and contentType, then subscribes an observer
     * whose two handlers, ContentLoadHandler and ResultConsumer, both receive this model and
     * isRefresh. The observer is kept in disposables. The response and its responseInfo must be
     * non-null.
     */
    public final void loadIssueData(boolean isRefresh) {
        isLoading.setValue(true);

        io.a_2 bag = disposables;
        PaymentDependencies dependencies = paymentDataDelegate;
        GetIssuesResponse response = getIssuesResponse();
        PaywallStep step = this.contentType;

        Service service = response.service;
        SubscriptionRepository subscriptionRepository = dependencies.subscriptionRepository;
        go.u_2<List<Subscription>> subscriptions = subscriptionRepository.getSubscriptions(service, true);

        Map responseInfo = response.responseInfo;
        // Whether the response info has an issue-title entry is passed to ProductInfoMapper along
        // with the response.
        boolean hasIssueTitle = responseInfo.containsKey("issue-title");

        // The subscriptions from SubscriptionApi, the trial eligibility request for the same
        // service and a ListenerDispatcher over the dependencies all go to go.u_2.H. The
        // repository's subscription list is passed separately to the loader chosen below.
        go.u_2 masthead = go.u_2.H(
                SubscriptionApi.fetchSubscriptions(service),
                dependencies.trialEligibilityService.requestEligibility(service),
                new ListenerDispatcher(dependencies, 10)
        );

        ProductInfoMapper productInfoMapper = new ProductInfoMapper(hasIssueTitle, response);
        to.r mapped = new to.r<>(masthead, productInfoMapper);

        to.m_2 loaded;
        // The Landing step loads through ProductLoader; every other step, null included, uses
        // SubscriptionLoader.
        if (step == PaywallStep.Landing) {
            ProductLoader productLoader = new ProductLoader(dependencies, response, subscriptions, service);
            loaded = new to.m_2<>(mapped, productLoader);
        } else {
            SubscriptionLoader subscriptionLoader = new SubscriptionLoader(dependencies, response, subscriptions, service);
            loaded = new to.m_2<>(mapped, subscriptionLoader);
        }

        CallbackDispatcher dispatcher = new CallbackDispatcher(dependencies, 28);
        go.u_2 single = new to.k_2<>(loaded, dispatcher)
                .D(cp.a_2.c)
                .u(ho.a_2.a());

        no.g_2 observer =
                new no.g_2<>(
                        new ContentLoadHandler(
                                this,
                                isRefresh,
                                1
                        ),
                        new ResultConsumer(
                                this,
                                isRefresh,
                                0
                        )
                );

        single.d(observer);

        bag.b(observer);
    }

    /**
     * Only resultCode -1, the value of Activity.RESULT_OK, leads to any action. Request 2000
     * completes the purchase. Request 2002 is the code startPurchase gives the sign-in screen. Any
     * other combination is only logged.
     */
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("Payment");
        logger.a(
                "onActivityResult requestCode=" + requestCode
                        + ", resultCode=" + resultCode
                        + ", data=" + ((data != null) ? data.getExtras() : "null")
        );

        if (requestCode == 2000 && resultCode == -1) {
            completePurchase();
        } else if (requestCode == 2002 && resultCode == -1) {

            // A service created on the sign-in screen is first stored on the response and then
            // selected.
            Service service = (data != null)
                    ? data.getParcelableExtra("extra_created_service")
                    : null;

            if (service != null) {
                setService(service);
                selectService(service);
            } else {

                List services = AppContainer.getInstance().getServiceRepository()
                        .getServices();

                // Without a created service, a single known service is selected directly. Zero or
                // several services open a chooser whose callback selects the chosen one.
                if (services.size() == 1) {
                    selectService((Service) services.get(0));
                } else {
                    kotlin.jvm.functions.Function1 callback = new kotlin.jvm.functions.Function1() {
                        @Override
                        public final Object invoke(Object value) {
                            Service selected = (Service) value;
                            PaymentViewModel.this.selectService(selected);
                            return kotlin.Unit.INSTANCE;
                        }
                    };

                    PaywallEvent.SelectService event =
                            new PaywallEvent.SelectService(services, callback);

                    navigate(event);
                }
            }
        }
    }

    /**
     * bundle and info are kept for openSubscription and completePurchase. A bundle carrying an
     * IapProduct goes straight to billing. Otherwise, an authorized service opens confirmation,
     * and an unauthorized one opens sign-in with request code 2002 so that onActivityResult
     * resumes the flow. Example: info present and no IapProduct leaves purchaseMode at 7, while an
     * IapProduct makes launchBillingFlow replace it with 5 or 8.
     */
    public final void startPurchase(
            Activity activity,
            Bundle bundle,
            NewspaperBundleInfo info
    ) {
        this.bundle = bundle;
        this.newspaperBundleInfo = info;
        this.purchaseMode = (info != null) ? 7 : 6;

        IapProduct product = bundle.iapProduct;

        boolean shouldShowSubscription = false;

        if (product != null) {
            launchBillingFlow(activity, product);
        } else {
            // The repository's copy of the service, found by name, is preferred; the response's
            // own service is used when the repository has none.
            Service service = AppContainer.getInstance().getServiceRepository().getService(
                    getIssuesResponse().service.getName()
            );
            if (service == null) {
                service = getIssuesResponse().service;
            }

            if (service.isAuthorized()) {
                shouldShowSubscription = true;
            } else {
                android.os.Bundle extra = new android.os.Bundle();
                extra.putBoolean(
                        "return_to_payment",
                        true
                );
                extra.putParcelable(
                        "get_issues_result",
                        getIssuesResponse()
                );

                PaywallEvent.AuthScreen screen =
                        isAccountAuthorized
                                ? PaywallEvent.AuthScreen.AuthorizeAccount
                                : PaywallEvent.AuthScreen.RegisterAccount;

                PaywallEvent.OpenScreen event =
                        new PaywallEvent.OpenScreen(
                                screen,
                                extra,
                                2002
                        );

                navigate(event);
            }

            if (shouldShowSubscription) {
                openSubscription();
            }
        }
    }

    /**
     * A launch error is caught and passed to mu.a_2.a.d, so the purchase-start analytics below are
     * recorded even when launching fails.
     */
    public final void launchBillingFlow(Activity activity, IapProduct product) {
        purchaseMode = (product.isSubscription) ? 8 : 5;

        try {
            pendingProductId = product.productId;
            billingService.launchPurchase(activity, product);
        } catch (Exception e) {
            mu.a_2.a.d(e);
        }

        analytics.trackPurchaseStart(
                ErrorMapper.toAnalyticsProduct(product),
                getIssueDetails()
        );
    }

    /**
     * Reads the issueResponse field directly rather than getIssuesResponse. A purchased issue is
     * opened, and an unpurchased one is downloaded unless skipDownload is set; when skipDownload
     * is set, nothing is navigated. finishPayment runs in every case.
     */
    public final void handleIssueAccess() {
        if (issueResponse.purchased) {
            navigate(new PaywallEvent.OpenAvailableNewspaper(issueResponse));
        } else if (!issueResponse.skipDownload) {
            navigate(new PaywallEvent.DownloadAvailableNewspaper(issueResponse));
        }
        finishPayment();
    }

    /**
     * With a token, a TRUE status and no newspaper id, the purchase is sent through
     * inAppDataSource. Every other case opens the StartOrder screen and acts on its Boolean
     * answer. status may be null, which Boolean.TRUE.equals treats like false.
     */
    public final void handlePurchase(
            Purchase token,
            Boolean status,
            boolean completed
    ) {
        mu.a_2.a_3 logger = mu.a_2.a;
        logger.o("Payment");
        logger.a("order item=" + token);

        if (token != null && Boolean.TRUE.equals(status) && getIssuesResponse().getNewspaperId() == null) {

            // paymentState receives SharedInstanceHolder.instance before the send is set up.
            paymentState.setValue(SharedInstanceHolder.instance);

            Service service = getIssuesResponse().service;

            io.a_2 bag = disposables;

            no.g_2 observer =
                    new no.g_2<>(
                            new CallbackHandler(
                                    this,
                                    token,
                                    7
                            ),
                            new com.braze.AppCallbacks(
                                    this,
                                    26
                            )
                    );

            // The blocking sendPurchase call sits inside a lambda, so it does not run at this
            // line. go.u_2.r receives the lambda, and the observer built above gets the outcome.
            go.u_2.r(() -> inAppDataSource.sendPurchase(
                    service,
                    token
            ).blockingGet()).D(cp.a_2.c)
                    .u(ho.a_2.a())
                    .d(observer);

            bag.b(observer);

        } else {
            navigate(
                    new PaywallEvent.StartOrder(
                            getIssuesResponse(),
                            token,
                            new kotlin.jvm.functions.Function1() {

                                @Override
                                public final Object invoke(Object value) {

                                    // A false answer from the order screen ends here with no
                                    // action.
                                    if (((Boolean) value)) {

                                        if (token != null) {

                                            // Any token first sets need_to_show_splash_login to
                                            // false in the preferences through d_2.l, before the
                                            // status branches.
                                            android.support.v4.media.session.d_2.l(
                                                    userSettings.preferences,
                                                    "need_to_show_splash_login",
                                                    false
                                            );

                                            if (Boolean.TRUE.equals(status)) {

                                                // When token.b() is true, the acknowledge step is
                                                // skipped. The issue is marked purchased, and
                                                // proceedAfterPurchase with true makes
                                                // handleIssueAccess open it, whatever completed
                                                // says.
                                                if (token.b()) {

                                                    mu.a_2.a_3 logger = mu.a_2.a;
                                                    logger.a(
                                                            android.support.v4.media.a_2.g(logger, "Payment", "item already acknowledged: ")
                                                                    .append(getIssuesResponse().getTitle())
                                                                    .append(' ')
                                                                    .append(getIssuesResponse().getIssueDate())
                                                                    .append(' ')
                                                                    .toString()
                                                    );

                                                    issueResponse.purchased = true;

                                                    proceedAfterPurchase(
                                                            PaymentViewModel.this,
                                                            true
                                                    );

                                                } else {

                                                    // Otherwise the purchase is acknowledged first. Only
                                                    // the callback continues the flow, reports the
                                                    // subscription kind and calls consumePurchase.
                                                    billingService.acknowledge(
                                                            token,
                                                            new kotlin.jvm.functions.Function0() {

                                                                @Override
                                                                public final Object invoke() {

                                                                    mu.a_2.a_3 logger = mu.a_2.a;
                                                                    String message =
                                                                            android.support.v4.media.a_2.g(logger, "Payment", "item purchased-1: ")
                                                                                    .append(getIssuesResponse().getTitle())
                                                                                    .append(' ')
                                                                                    .append(getIssuesResponse().getIssueDate())
                                                                                    .toString();
                                                                    logger.a(message);

                                                                    proceedAfterPurchase(
                                                                            PaymentViewModel.this,
                                                                            completed
                                                                    );

                                                                    boolean monthly =
                                                                            false;

                                                                    List<String> products =
                                                                            token.c();

                                                                    if (!products.isEmpty()) {
                                                                        for (String product : products) {
                                                                            // Matches ids that have the fixed prefix, then at
                                                                            // most one optional segment of up to 20 letters or
                                                                            // digits, then .1month. For example,
                                                                            // prefix.ab12.1month matches and prefix.1year does
                                                                            // not. One matching id is enough to count the
                                                                            // purchase as monthly.
                                                                            if (Pattern.matches(
                                                                                    "com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month",
                                                                                    product
                                                                            )) {
                                                                                monthly = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }

                                                                    if (monthly) {
                                                                        analytics.trackMonthlySubscription();
                                                                    } else {
                                                                        analytics.trackSubscription();
                                                                    }

                                                                    consumePurchase(
                                                                            PaymentViewModel.this,
                                                                            token
                                                                    );

                                                                    return kotlin.Unit.INSTANCE;
                                                                }
                                                            }
                                                    );
                                                }

                                            } else {

                                                // Any status that is not TRUE, null included,
                                                // consumes the purchase instead of acknowledging it.
                                                billingService.consume(
                                                        token,
                                                        new kotlin.jvm.functions.Function0() {

                                                            @Override
                                                            public final Object invoke() {

                                                                mu.a_2.a_3 logger = mu.a_2.a;
                                                                logger.a(
                                                                        android.support.v4.media.a_2.g(logger, "Payment", "item purchased-2: ")
                                                                                .append(getIssuesResponse().getTitle())
                                                                                .append(' ')
                                                                                .append(getIssuesResponse().getIssueDate())
                                                                                .toString()
                                                                );

                                                                String newspaperId =
                                                                        getIssuesResponse().getNewspaperId();

                                                                // The flow continues only when the response has a
                                                                // non-empty newspaper id. The single-purchase
                                                                // analytics and consumePurchase run either way.
                                                                if (!(newspaperId == null
                                                                        || newspaperId.length() == 0)) {
                                                                    proceedAfterPurchase(
                                                                            PaymentViewModel.this,
                                                                            completed
                                                                    );
                                                                }

                                                                analytics.trackSinglePurchase();

                                                                consumePurchase(
                                                                        PaymentViewModel.this,
                                                                        token
                                                                );

                                                                return kotlin.Unit.INSTANCE;
                                                            }
                                                        }
                                                );
                                            }

                                        } else {

                                            // Without a token, the flow continues at once, with no
                                            // acknowledge, consume or analytics step.
                                            mu.a_2.a_3 logger = mu.a_2.a;
                                            logger.a(
                                                    android.support.v4.media.a_2.g(logger, "Payment", "item purchased-3: ")
                                                            .append(getIssuesResponse().getTitle())
                                                            .append(' ')
                                                            .append(getIssuesResponse().getIssueDate())
                                                            .toString()
                                            );

                                            proceedAfterPurchase(
                                                    PaymentViewModel.this,
                                                    completed
                                            );
                                        }
                                    }

                                    return kotlin.Unit.INSTANCE;
                                }
                            }
                    )
            );
        }
    }

    /**
     * Posts an IssueTarget for the response's service and newspaper id on the bus, then asks the
     * screen to finish with -1, the value of Activity.RESULT_OK.
     */
    public final void finishPayment() {
        EventBus.MainThreadExecutor.post(
                new OrderHelper.IssueTarget(
                        getIssuesResponse().service,
                        getIssuesResponse().getNewspaperId()
                )
        );

        navigate(new PaywallEvent.Finish(-1));
    }

    /**
     * Replaces the service on whichever response getIssuesResponse returns: the loaded one when it
     * exists, otherwise the restored one.
     */
    public final void setService(Service service) {
        getIssuesResponse().service = service;
    }

    /**
     * The result goes to ValueCallbackDispatcher, and the observer sits in disposables so e() releases
     * it.
     */
    public final void selectService(Service service) {
        // isLoading is raised here. The stream's value reaches ValueCallbackDispatcher together
        // with the service, errors go to lo.a_2.e, and values are observed on the scheduler from
        // ho.a_2.a().
        isLoading.setValue(true);

        io.a_2 bag = disposables;

        io.reactivex.Maybe stream = SubscriptionApi.subscriptionStream(service);
        io.reactivex.Scheduler scheduler = ho.a_2.a();
        io.reactivex.Maybe observed = stream.observeOn(scheduler);

        ValueCallbackDispatcher callback = new ValueCallbackDispatcher(
                this,
                service,
                7
        );

        lo.a_2.m_2 onError = lo.a_2.e;

        qo.b_2 observer = new qo.b_2<>(
                callback,
                onError
        );

        observed.subscribe(observer);

        bag.b(observer);
    }

    /**
     * Uses postValue rather than setValue, so callers need not be on the main thread.
     */
    public final void navigate(PaywallEvent event) {
        navigationEvents.postValue(event);
    }

    /**
     * Opens payment confirmation with a null first argument, the stored bundle and bundle info,
     * and the current response with its service.
     */
    public final void openSubscription() {
        navigate(new PaywallEvent.OpenPaymentConfirmation(
                null,
                bundle,
                newspaperBundleInfo,
                getIssuesResponse().service,
                getIssuesResponse()
        ));
    }

    /**
     * With confirmation enabled, it builds the screen arguments and opens that screen; otherwise
     * it goes to handleIssueAccess. finishPayment follows in both cases.
     */
    public final void completePurchase() {
        if (showPremiumConfirmation) {

            Bundle activeBundle = bundle;
            NewspaperBundleInfo activeInfo = newspaperBundleInfo;

            // The confirmation type comes from purchaseMode: 3 and 5 give 2, and 4 and 8 give 1. 7
            // gives 2 for a single-purchase bundle and 1 otherwise. Anything else, such as 6,
            // gives 0.
            android.os.Bundle args = new android.os.Bundle();

            args.putBoolean("SHOW_CANCELATION_WARNING", false);

            // Confirmation screen type depends on how the purchase was started.
            args.putInt(
                    "PremiumConfirmationFragmentType",

                    (purchaseMode == 3)
                            ? 2

                            : (purchaseMode == 4)
                                    ? 1

                                    : (purchaseMode == 5)
                                            ? 2

                                            : (purchaseMode == 7)
                                                    ? (((activeBundle != null) && activeBundle.isSinglePurchase())
                                                            ? 2
                                                            : 1)

                                                    : (purchaseMode == 8)
                                                            ? 1

                                                            : 0
            );


            args.putBoolean(
                    "INCLUDE_SUPPLEMENTS",
                    getIssuesResponse().includeSupplements
            );

            args.putBoolean(
                    "SKIP_DOWNLOAD",
                    getIssuesResponse().skipDownload
            );

            // Issue info comes from the bundle info when startPurchase received one, which also
            // replaces issueSchedule with its schedule. Otherwise it comes from the response when
            // both newspaper id and date are set, and otherwise it stays null.
            NewspaperInfo info = null;

            if (activeInfo != null) {
                info = new NewspaperInfo();
                info.cid = activeInfo.newspaperId;
                info.date = activeInfo.issueDate;

                // The service name here comes from the Service returned by d_2.d(), not from the
                // response.
                Service currentService = android.support.v4.media.session.d_2.d();

                info.serviceName = (currentService != null)
                        ? currentService.getName()
                        : null;

                issueSchedule = activeInfo.issueSchedule;
            } else if (getIssuesResponse().getNewspaperId() != null && getIssuesResponse().getIssueDate() != null) {

                info = new NewspaperInfo();
                info.cid = getIssuesResponse().getNewspaperId();
                info.date = getIssuesResponse().getIssueDate();
                Service service = getIssuesResponse().service;
                info.serviceName = (service != null)
                        ? service.getName()
                        : null;
            }

            args.putParcelable(
                    "NEWSPAPER_INFO",
                    info
            );

            // The schedule is passed as its ordinal, or -1 when there is none.
            args.putInt(
                    "ISSUE_SCHEDULE_KEY",
                    (issueSchedule != null)
                            ? issueSchedule.ordinal()
                            : -1
            );

            navigate(
                    new PaywallEvent.OpenScreen(
                            PaywallEvent.AuthScreen.Confirmation,
                            args,
                            -1
                    )
            );

        } else {
            handleIssueAccess();
        }

        finishPayment();
    }
}
