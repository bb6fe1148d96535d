/*
 * Turns accounts events into a new screen state and one-off effects. On LoadAccounts it picks the
 * selected service, decides whether the trial offer row is shown, configures the shared
 * AccountListMapper, and publishes ServicesLoaded through mutableState. Then, when a service was
 * chosen, it sends SelectedServiceUpdate. RequestAuth reports whether the fallback service has a
 * registered user, and ProceedTrial logs the trial action and asks the screen to close. The screen
 * state starts as Loading until the first LoadAccounts.
 */
package app.accounts;

import kotlin.collections.CollectionsKt;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;


import app.books.ServiceStateCache;

import java.util.List;

import tp.i_2;

import settings.UserSettings;

import app.core.AppConfig;
import app.core.SubscriptionState;
import app.core.Resource;
import app.core.ServiceRepository;
import app.core.ServiceReachability;

import app.navigation.AnalyticsManager;
import app.navigation.Navigator;

import app.account2.AccountListMapper;

import accounts.model.AccountListItem;

import app.viewmodel.AccountViewState;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;

public final class AccountsViewModel extends BaseViewModel {
    public final AccountListMapper accountPmMapper;
    public final UserSettings userSettings;
    public final ServiceRepository serviceManager;
    public final ServiceStateCache subscriptionRepository;
    public final ServiceReachability serviceReachability;
    public final AnalyticsManager analyticsTracker;
    /**
     * While true, LoadAccounts drops any service, so the list is built with no selection and no
     * SelectedServiceUpdate is sent.
     */
    public boolean isLoadingState;

    public AccountsViewModel(AccountListMapper accountPmMapper, UserSettings userSettings, ServiceRepository serviceManager,
                             ServiceStateCache subscriptionRepository, ServiceReachability serviceReachability, AnalyticsManager analyticsTracker) {
        super();
        this.accountPmMapper = accountPmMapper;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
        this.subscriptionRepository = subscriptionRepository;
        this.serviceReachability = serviceReachability;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public AccountViewState initialState() {
        return AccountsState.Loading.INSTANCE;
    }

    @Override
    public void handleEvent(UiEvent uiEvent) {
        // Any UiEvent that is not an AccountsAction throws ClassCastException here, before i_2.f
        // runs.
        AccountsAction event = (AccountsAction) uiEvent;
        Service service;
        i_2.f(event, "event");
        if (event instanceof AccountsAction.LoadAccounts) {
            AccountsAction.LoadAccounts loadAccounts = (AccountsAction.LoadAccounts) event;
            boolean resetSelected = loadAccounts.resetSelected;
            service = loadAccounts.service;
            Service selectedService = null;

            if (!this.isLoadingState) {
                // firstOrNull yields null for an empty service list, so the selection can still
                // end up null.
                selectedService = (Service) CollectionsKt.firstOrNull(this.serviceManager.getServices());
                // Example: LoadAccounts(false) with a null service still takes the first service,
                // as does any event with resetSelected true.
                if (resetSelected || service == null) {
                    service = selectedService;
                }
            } else {
                service = null;
            }

            // the trial offer is shown only when available, not yet used and no service is visible
            boolean showAddAccount = false;
            // A missing preference counts as available, because the default passed is true.
            if (this.userSettings.preferences.getBoolean("is_trial_available", true)) {
                Service fallbackService = this.serviceManager.getFallbackService();
                Resource<SubscriptionState> promoStateResource = fallbackService != null ? this.subscriptionRepository.getCurrentValue(fallbackService) : null;
                SubscriptionState promoState = promoStateResource != null ? promoStateResource.getData() : null;
                // A missing fallback service, cached value or data all read as not promo.
                boolean isPromo = promoState != null ? promoState.isPromo : false;
                if (!isPromo) {
                    ServiceRepository repository = this.serviceManager;
                    if (repository.getFallbackService() != null) {
                        Service fallbackService2 = repository.getFallbackService();
                        TrialEligibilityResponse hasTrialEligibilityResponse = fallbackService2 != null ? fallbackService2.trialEligibility : null;
                        if (hasTrialEligibilityResponse != null) {
                            Service service2 = repository.getFallbackService();
                            boolean isTrialEligibilityResponse = service2 != null ? service2.trialEligibility != null && service2.trialEligibility.eligible : false;
                            // Example: an eligible fallback with two visible services leaves
                            // showAddAccount false, and with no visible services it becomes true.
                            if (isTrialEligibilityResponse && repository.getVisibleServices().isEmpty()) {
                                showAddAccount = true;
                            }
                        }
                    }
                }
            }

            // The Presented event is logged on every load that shows the offer, not only the
            // first.
            if (showAddAccount) {
                analyticsTracker.trackFeatureEvent(
                        Navigator.ProductFeature.PremiumTrial,
                        Navigator.DialogAction.Presented,
                        Navigator.NavigationTab.Accounts);
            }

            // The mapper instance is shared across loads, so all four of its fields are reassigned
            // here before buildItems is called.
            AccountListMapper mapper = this.accountPmMapper;
            // Sign-in is offered only when it is enabled in AppConfig, the server is connected and
            // no favorite is reachable.
            mapper.showSignIn = AppConfig.isSignInEnabled() && serviceReachability.isServerConnected() && !serviceReachability.hasFavoriteReachable();
            mapper.showAddAccount = showAddAccount;
            mapper.selectedService = service;
            mapper.useAddAccountLabel = this.serviceManager.hasPendingActivation();
            List<AccountListItem> items = mapper.buildItems(this.serviceManager.getServices());
            AccountsState.ServicesLoaded newState = new AccountsState.ServicesLoaded(items);
            // The new state is published before SelectedServiceUpdate is sent.
            this.mutableState.setValue(newState);
            if (service != null) {
                this.sendEffect(new AccountsEffect.SelectedServiceUpdate(service));
            }
        } else if (i_2.a(event, AccountsAction.RequestAuth.INSTANCE)) {
            boolean requestAuthenticated = false;
            // With no fallback service, or one without a registered user, AuthRequired carries
            // false.
            if (this.serviceManager.getFallbackService() != null) {
                Service current = this.serviceManager.getFallbackService();
                if (current != null && current.isUserRegistered()) {
                    requestAuthenticated = true;
                }
            }
            this.sendEffect(new AccountsEffect.AuthRequired(requestAuthenticated));
        } else if (i_2.a(event, AccountsAction.ProceedTrial.INSTANCE)) {
            analyticsTracker.trackFeatureEvent(
                    Navigator.ProductFeature.PremiumTrial,
                    Navigator.DialogAction.Proceed,
                    Navigator.NavigationTab.Accounts);
            sendEffect(AccountsEffect.CloseAccounts.INSTANCE);
        }
    }
}
