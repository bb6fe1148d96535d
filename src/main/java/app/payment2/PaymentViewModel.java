/*
 * Runs the paywall purchase flow: handleEvent turns each PaymentEvent singleton into navigation
 * effects, which are PaymentAction objects wrapping a PaywallEvent and emitted with sendEffect,
 * while updating paymentStep and subscription and recording analytics. The getters read the
 * PaymentData inside the current PaymentViewState. getIssueResponse throws when that data or its
 * issue response is missing, so most handlers need loaded data first. Purchase callbacks call back
 * into loadPaymentInfo and showConfirmation, subscriptions go into the view model's own
 * CompositeDisposable, and onCleared releases the billing clients.
 */
package app.payment2;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.registration.Subscription;

import app.navigation.AnalyticsManager;
import app.analytics.AnalyticsMapper;
import app.billing.BillingService;
import config.AppConfiguration;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.data.NewspaperDbAdapter;
import app.dispatch.CallbackDispatcher;
import app.purchase2.PurchaseRequests;
import logging.Logger;
import app.model.newspaper.Publication;
import app.payment.PaywallEvent;
import app.payment.PaymentData;
import app.payment.PaymentDependencies;
import app.payment.options.EventRelay;
import app.api.ResultMapper2;
import app.api.SubscriptionApi;
import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

import account.IssueFetcher;

import store.products.ProductOffer;
import store.products.SubscriptionOffer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class PaymentViewModel extends BaseViewModel {
    
    public PaymentViewModel(IssueFetcher issueRepository, BillingService billingService, AppConfiguration appConfiguration, PurchaseRequests inAppDataSource, ResourceReader resourcesManager, AnalyticsManager analyticsTracker, ServiceRepository serviceManager, NewspaperDbAdapter newspaperDbAdapter, PaymentDependencies paymentDataDelegate) {
        super();

        this.billingService = billingService;
        this.analyticsTracker = analyticsTracker;
        this.serviceManager = serviceManager;
        this.newspaperDbAdapter = newspaperDbAdapter;
        this.paymentDataDelegate = paymentDataDelegate;
        this.disposables = new CompositeDisposable();
        new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    /**
     * Disposes the subscriptions before releasing billing, so a pending loadPaymentInfo result no
     * longer reaches this view model; the delegate's billing service is released only when its
     * configuration does not disable payment.
     */
    @Override
    public final void onCleared() {
        this.disposables.dispose();
        this.billingService.release();
        if(!this.paymentDataDelegate.appConfiguration.payment.isDisabled) {
            this.paymentDataDelegate.billingService.release();
        }
    }

    @Override
    public final void handleEvent(UiEvent event) {
        boolean pressraderAccount = false;
        // ptint stays null unless a subscription branch fills it, so ContinueAfterPayment's
        // analytics receives the data's issue response, or null when no data is loaded.
        Object ptint = null;
        if(Intrinsics.areEqual(event, PaymentEvent.PurchaseRequested.INSTANCE)) { 
            // An order starts only when both the newspaper id and the issue id are present;
            // otherwise Finish(-1) is sent. PurchaseResultAction receives the order's outcome, and
            // trackPurchaseStart runs in both cases.
            if(this.getIssueResponse().getNewspaperId() != null && this.getIssueResponse().getIssueId() != null) {
                    pressraderAccount = true; 
            }
            if(pressraderAccount) {
                Logger.ROOT.log("Payment", "order item=null");
                PaymentAction disp = new PaymentAction(new PaywallEvent.StartOrder(this.getIssueResponse(), null, new PurchaseResultAction(this)));
                this.sendEffect(disp);
            }
            else {
                PaymentAction disp = new PaymentAction(new PaywallEvent.Finish(-1));
                this.sendEffect(disp);
            }

            this.analyticsTracker.trackPurchaseStart();
        }
        else if(Intrinsics.areEqual(event, PaymentEvent.SubscriptionLoaded.INSTANCE)) {
            ProductOffer item = this.getCurrentSubscriptionItem();
            SubscriptionOffer p0;
            // Only a SubscriptionOffer supplies a subscription; another offer type or an empty
            // item list leaves subscription null, and openSubscriptionPayment then sends its
            // request with a null subscription.
            if(item instanceof SubscriptionOffer) {
                p0 = (SubscriptionOffer)item; 
            }
            else { 
                p0 = null; 
            }
            
            if(p0 != null) {
                ptint = p0.subscription;
            }
            this.subscription = (Subscription)ptint;
            // Step 2 has no case in showConfirmation, so a confirmation opened from this step uses
            // type 0.
            this.paymentStep = 2;
            this.openSubscriptionPayment();
            this.analyticsTracker.trackSubscriptionStep(AnalyticsMapper.map(this.getCurrentSubscriptionItem()), this.getNewspaper());
        }
        else if(Intrinsics.areEqual(event, PaymentEvent.ContinueAfterPayment.INSTANCE)) {
            this.paymentStep = 3;

            // When the service isn't authorized, ensureAuthorized has already sent the
            // authorization screen and the confirmation is skipped; the analytics below is
            // recorded either way.
            if(this.ensureAuthorized()) {
                PaymentAction action = new PaymentAction(new PaywallEvent.OpenPaymentConfirmation(null, null, null, this.getIssueResponse().service, this.getIssueResponse()));
                this.sendEffect(action);
            }

            PaymentData data = ((PaymentViewState) this.mutableState.getValue()).paymentState.getData();

            this.analyticsTracker.trackSubscriptionStep(AnalyticsMapper.map(data == null ? ptint : data.getIssuesResponse), this.getNewspaper());
        }
        else if(Intrinsics.areEqual(event, PaymentEvent.AuthorizeAccountRequested.INSTANCE)) {
            Bundle b = new Bundle();
            b.putBoolean("return_to_payment", true);
            // Passes 2002 just as ensureAuthorized does, but this bundle carries only the return
            // flag, not the issue response.
            PaywallEvent.OpenScreen eventData = new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.AuthorizeAccount, b, 2002);
            PaymentAction singleBtnData = new PaymentAction(eventData);
            this.sendEffect(singleBtnData);
        }
        else if(Intrinsics.areEqual(event, PaymentEvent.ContinueSubscriptionCheck.INSTANCE)) {
            ProductOffer item = this.getCurrentSubscriptionItem();
            SubscriptionOffer p2;
            if(item instanceof SubscriptionOffer) {
                p2 = (SubscriptionOffer)item; 
            }
            else {
                p2 = null; 
            }
            
            if(p2 != null) {
                ptint = p2.subscription;
            }

            this.subscription = (Subscription)ptint;
            this.paymentStep = 2;

            if(this.ensureAuthorized()) {
                item = this.getCurrentSubscriptionItem();
                // A current item that is already purchased sends Back instead of reopening
                // payment; a missing item counts as not purchased.
                if((item == null ? false : (item.isPurchased() ? true : false))) {
                    PaymentAction paypromoBtnData = new PaymentAction(PaywallEvent.Back.INSTANCE);
                    this.sendEffect(paypromoBtnData);
                }
                else {
                    this.openSubscriptionPayment();
                }
            }

            this.analyticsTracker.trackSubscriptionStep(AnalyticsMapper.map(this.getCurrentSubscriptionItem()), this.getNewspaper());
        }
    }

    /**
     * Reads the subscription field, so callers set it first; unlike ContinueAfterPayment, no issue
     * response goes in the request's last position.
     */
    public final void openSubscriptionPayment() {
        PaywallEvent.OpenPaymentConfirmation request = new PaywallEvent.OpenPaymentConfirmation(this.subscription, null, null, this.getIssueResponse().service, null);
        this.sendEffect(new PaymentAction(request));
    }

    /**
     * Fetches subscription data for the issue's service. toSingle turns an empty Maybe into a
     * NoSuchElementException error, ResultMapper2 maps the value, and results arrive on the main
     * thread. The same object is subscribed and added to disposables, so onCleared can cancel it.
     */
    public final void loadPaymentInfo() {
        CompositeDisposable disposables = this.disposables;

        io.reactivex.Maybe stream = SubscriptionApi.subscriptionStream(this.getIssueResponse().service);

        ResultMapper2 operator = new ResultMapper2(null, 1);

        Single obsSche = stream.toSingle().map(operator).observeOn(AndroidSchedulers.mainThread());

        EventRelay relay = new EventRelay(this, 1);
        CallbackDispatcher obsCosumer = new CallbackDispatcher(this, 26);
        
        no.g_2 obsSubs = new no.g_2(relay, obsCosumer);

        obsSche.subscribe(obsSubs);

        disposables.add(obsSubs);
    }

    /**
     * Looks the service up by name in serviceManager and falls back to the response's own service
     * when none is registered; the response's service must be non-null for the name lookup. When
     * the service is not authorized, it sends the AuthorizeAccount screen with 2002, the return
     * flag and the issue response, then returns false so both callers skip their next step.
     */
    public final boolean ensureAuthorized() {
        Service authService = this.serviceManager.getService(this.getIssueResponse().service.getServiceName());
        if(authService == null) authService = this.getIssueResponse().service;
        
        if(authService.isAuthorized()) {
            return true;
        }

        Bundle b = new Bundle();
        b.putBoolean("return_to_payment", true);
        b.putParcelable("get_issues_result", this.getIssueResponse());
        PaywallEvent.OpenScreen singlebtnData = new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.AuthorizeAccount, b, 2002);
        PaymentAction oddata = new PaymentAction(singlebtnData);
        this.sendEffect(oddata);

        return false;
    }

    /**
     * throwUninitializedPropertyAccessException always throws, so a missing data object or issue
     * response reaches callers as an UninitializedPropertyAccessException naming
     * _getIssueResponse.
     */
    public final GetIssuesResponse getIssueResponse() {
        PaymentData data = ((PaymentViewState) this.mutableState.getValue()).paymentState.getData();

        if(data != null) {
            GetIssuesResponse p0 = data.getIssuesResponse;
            if(p0 != null) {
                return p0;
            }
        }

        Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
        throw null;
    }

    /**
     * Unlike getIssueResponse it never throws for missing data: it returns null when there is no
     * data, response or newspaper id, and otherwise looks the id up in newspaperDbAdapter.
     */
    public final Publication getNewspaper() {
        PaymentData pdata = ((PaymentViewState) this.mutableState.getValue()).paymentState.getData();
        String newsId = null;
        if(pdata != null) {
            GetIssuesResponse p1 = pdata.getIssuesResponse;
            if(p1 != null) {
                newsId = p1.getNewspaperId();
            }
        }

        return newsId != null ? this.newspaperDbAdapter.findNewspaper(null, newsId) : null;
    }

    /**
     * The first offer counts as current; a null or empty list gives null.
     */
    public final ProductOffer getCurrentSubscriptionItem() {
        PaymentData pdata = ((PaymentViewState) this.mutableState.getValue()).paymentState.getData();

        if(pdata != null) {
            List<ProductOffer> items = pdata.items;
            if(items != null && !items.isEmpty()) {
                return items.get(0);
            }
        }
        return null;
    }

    public final void showConfirmation() {
        int type = 0;
        Bundle b = new Bundle();
        b.putBoolean("SHOW_CANCELATION_WARNING", this.showCancelationWarning);

        // Maps paymentStep to a confirmation type: 3 and 5 give 2; 4, 7 and 8 give 1; any other
        // step, including 0 and the 2 set by the subscription handlers, keeps 0. After
        // ContinueAfterPayment, for example, step 3 gives type 2.
        switch(this.paymentStep) {
        case 3: {
            type = 2;
            break;
        }
        case 4: {
            type = 1;
            break;
        }
        case 5: {
            type = 2;
            break;
        }
        case 7: 
        case 8: {
            type = 1;
            break;
        }
        }

        b.putInt("PremiumConfirmationFragmentType", type);
        b.putBoolean("INCLUDE_SUPPLEMENTS", this.getIssueResponse().includeSupplements);
        b.putBoolean("SKIP_DOWNLOAD", this.getIssueResponse().skipDownload);

        NewspaperInfo newsInfo = null;
        
        String title = this.getIssueResponse().getNewspaperId();
        // NEWSPAPER_INFO is filled only when both ids exist; otherwise null is stored under that
        // key.
        if(title != null) {
            if(this.getIssueResponse().getIssueId() != null) {
                newsInfo = new NewspaperInfo();
                newsInfo.cid = this.getIssueResponse().getNewspaperId();
                newsInfo.issueId = this.getIssueResponse().getIssueId();
                
                Service serv = this.getIssueResponse().service;
                newsInfo.serviceName = (serv != null ? serv.getServiceName() : null);
            }
        }
        
        b.putParcelable("NEWSPAPER_INFO", newsInfo);
        b.putInt("ISSUE_SCHEDULE_KEY", -1);

        // Passes -1 here, whereas the authorization screens pass 2002.
        PaywallEvent.OpenScreen singlebtnData = new PaywallEvent.OpenScreen(PaywallEvent.AuthScreen.Confirmation, b, -1);
        PaymentAction oddata = new PaymentAction(singlebtnData);
        this.sendEffect(oddata);
    }

    /**
     * The state starts as a Loading resource; the getters read whatever PaymentData the current
     * state's resource carries.
     */
    @Override
    public final AccountViewState initialState() {
      return new PaymentViewState(new Resource.Loading<>());
    }

    public final BillingService billingService;
    public final AnalyticsManager analyticsTracker;
    public final ServiceRepository serviceManager;
    public final NewspaperDbAdapter newspaperDbAdapter;
    public final PaymentDependencies paymentDataDelegate;
    public final CompositeDisposable disposables;
    /**
     * Starts at 0; this class sets 2 and 3, while showConfirmation also handles 4, 5, 7 and 8.
     */
    public int paymentStep;
    /**
     * Set by the two subscription handlers from the first offer, and null when that offer isn't a
     * SubscriptionOffer.
     */
    public Subscription subscription;
    public boolean showCancelationWarning;

    

}
