/*
 * Backs the account details screen. handleEvent turns each FeedAction from the screen into an
 * effect sent to the screen, a direct update of the AccountState held in state and mutableState,
 * or a request whose subscribers report back. The public service field chooses the account that
 * requests and effects work on; OpenService, ShowService, ToggleAction and provider-less
 * SocialLink events do nothing while it is null. loadAccountData fetches subscriptions, linked
 * external systems, user info and the avatar URL, each only when configuration and the service
 * allow it. Each subscription is registered with disposables, which onCleared disposes.
 */
package app.dispatch;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.navigation.AnalyticsManager;
import config.Config;
import go.u_2;
import kotlin.text.StringsKt;
import app.auth.ServiceAuthorizer;
import app.books.SignInManager;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.callbacks3.ActionConsumer;
import app.account.ConsumerDispatcher;
import app.account.ProviderProfileConsumer;
import app.account.ProviderProfileErrorConsumer;
import app.callbacks5.PairFunctions;
import app.callbacks5.ResourceCombiner;
import tb.AuthUrlUseCase;
import tp.Extensions;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.BaseViewModel;
import app.viewmodel.UiEvent;
import app.viewmodel.AccountViewState;
import config.AppConfiguration;
import app.api.AccountRequests;
import app.api.CancelBundleTask;
import app.api.ResponseMapper;
import app.api.SubscriptionApi;
import app.api.SubscriptionProfiles;
import app.api.UserDataLoader;
import app.core.locator.AppContainer;
import externalauth.AuthProviderInfo;
import externalauth.ExternalAuthProvider;
import app.core.InterestCellBinder;
import app.core.ServiceRepository;
import app.core.ServiceReachability;

import java.util.Map;
import java.util.Objects;

public final class AccountViewModel extends BaseViewModel {
   /**
    * The constructor never sets this field, so it stays null until a caller assigns it. Handlers
    * either check it first or pass it on as it is.
    */
   public Service service;
   public final ServiceAuthorizer deviceAuthorizationManager;
   public final AppConfiguration appConfiguration;
   public final AnalyticsManager analyticsTracker;
   public final AuthUrlUseCase authUrlUseCase;
   public final SignInManager clientConfigRepository;
   public final ServiceReachability serviceReachability;
   public final ServiceRepository serviceManager;
   /**
    * Every subscription started here is handed to Extensions.addTo together with this field, and
    * onCleared disposes it.
    */
   public final io.a_2 disposables;

   public AccountViewModel(ServiceAuthorizer deviceAuthorizationManager, AppConfiguration appConfiguration, AnalyticsManager analyticsTracker, AuthUrlUseCase getAuthUrlUseCase, SignInManager clientConfigRepository) {
      super();

      Intrinsics.checkNotNullParameter(deviceAuthorizationManager, "deviceAuthorizationManager");
      Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
      Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
      Intrinsics.checkNotNullParameter(getAuthUrlUseCase, "getAuthUrlUseCase");
      Intrinsics.checkNotNullParameter(clientConfigRepository, "clientConfigRepository");

      this.deviceAuthorizationManager = deviceAuthorizationManager;
      this.appConfiguration = appConfiguration;
      this.analyticsTracker = analyticsTracker;
      this.authUrlUseCase = getAuthUrlUseCase;
      this.clientConfigRepository = clientConfigRepository;
      // Reachability and the service repository come from the AppContainer singleton rather than
      // from the constructor. The not-null checks throw if the container returns null for either
      // one.
      ServiceReachability serviceReachability = AppContainer.getInstance()
         .getServiceReachability();
      Intrinsics.checkNotNullExpressionValue(serviceReachability, "getInstance().serviceReachability");
      this.serviceReachability = serviceReachability;
      ServiceRepository serviceManager = AppContainer.getInstance().getServiceManager();
      Intrinsics.checkNotNullExpressionValue(serviceManager, "getInstance().serviceManager");
      this.serviceManager = serviceManager;
      this.disposables = new io.a_2();
   }

   @Override
   public final AccountViewState initialState() {
      // Each call returns a new default AccountState.
      return new AccountState();
   }

   @Override
   public final void handleEvent(UiEvent uiEvent) {
      // The cast throws ClassCastException for a UiEvent that is not a FeedAction, and the
      // following check rejects a null event. Event types with no branch below are ignored.
      FeedAction event = (FeedAction) uiEvent;
      Intrinsics.checkNotNullParameter(event, "event");
      if (event instanceof FeedAction.OpenService) {
         Service service = this.service;
         if (service != null) {
            this.sendEffect(new AccountEffect.OpenAutoDeliveryEffect(service.id));
         }
      } else if (Intrinsics.areEqual(event, FeedAction.ShowService.INSTANCE)) {
         if (this.service != null) {
            this.sendEffect(AccountEffect.ShowServiceEffect.INSTANCE);
         }
      } else if (Intrinsics.areEqual(event, FeedAction.ToggleAction.INSTANCE)) {
         Service service = this.service;
         if (service != null) {
            // Flips the service's enabled flag and asks reachability to refresh. It then copies
            // the current state with the new value, so the screen's switch follows the service.
            boolean enabled = !service.enabled;
            service.setEnabled(enabled);
            this.serviceReachability.refresh();
            AccountState newState = AccountState.copy((AccountState) this.state.getValue(), false, null, false, false, false, false, false, false, enabled, false, false, null, null, null, null, null, null, null, 524031);
            this.mutableState.setValue(newState);
         }
      } else if (event instanceof FeedAction.EditEvent) {
         String profileId = ((FeedAction.EditEvent) event).profileId;
         io.a_2 disposables = this.disposables;
         AuthUrlUseCase authUrlUseCase = this.authUrlUseCase;
         Service service = this.service;
         Objects.requireNonNull(authUrlUseCase);
         Intrinsics.checkNotNullParameter(profileId, "profileId");
         // Fetches the subscription profile for profileId and user data for the service, with the
         // loader subscribed on cp.a_2.c. Both are combined through PairFunctions.FOURTH_PAIR, and
         // the outcome goes to ResultConsumer on success or CallbackDispatcher on error.
         u_2 profile = SubscriptionProfiles.fetchProfile(profileId);
         UserDataLoader loader = new UserDataLoader(service, 0);
         u_2 combined = u_2.H(profile, new to.o_2<>(loader).subscribeOn(cp.a_2.c), PairFunctions.FOURTH_PAIR);
         ResultConsumer resultConsumer = new ResultConsumer(this, 1);
         CallbackDispatcher errorConsumer = new CallbackDispatcher(this, 0);
         no.g_2 observer = new no.g_2<>(resultConsumer, errorConsumer);
         combined.subscribeWith(observer);
         Extensions.addTo(disposables, observer);
      } else if (Intrinsics.areEqual(event, FeedAction.LinkAccount.INSTANCE)) {
         // Link-account work runs as SyncCoroutine on the IO dispatcher, in the scope returned by
         // Extensions.viewModelScope.
         BuildersKt.launch(Extensions.viewModelScope(this), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncCoroutine(this, null));
      } else if (event instanceof FeedAction.SocialLink) {
         FeedAction.SocialLink socialLink = (FeedAction.SocialLink) event;
         ExternalAuthProvider provider = socialLink.provider;
         AuthProviderInfo providerInfo = socialLink.providerInfo;
         // A SocialLink event takes one of three paths. With no provider info it signs in through
         // OnSocialSignIn, but only if a service is set. With info that names a subscription
         // behaviour profile it fetches that profile and passes the result to the provider-aware
         // consumers. With info that has no profile name it shows the unlink pop-up.
         if (providerInfo == null) {
            Service service = this.service;
            if (service != null) {
               this.sendEffect(new AccountEffect.OnSocialSignIn(provider, service));
            }
         } else {
            String associatedSubscriptionBehaviourProfileName = providerInfo.associatedSubscriptionBehaviourProfileName;
            if (associatedSubscriptionBehaviourProfileName != null) {
               io.a_2 disposables = this.disposables;
               u_2 profile = SubscriptionProfiles.fetchProfile(associatedSubscriptionBehaviourProfileName);
               ProviderProfileConsumer profileConsumer = new ProviderProfileConsumer(this, provider, 0);
               ProviderProfileErrorConsumer errorConsumer = new ProviderProfileErrorConsumer(this, provider, 1);
               no.g_2 observer = new no.g_2<>(profileConsumer, errorConsumer);
               profile.subscribeWith(observer);
               Extensions.addTo(disposables, observer);
            } else {
               this.sendEffect(new AccountEffect.ShowUnlinkSocialPopUp(provider));
            }
         }
      } else if (Intrinsics.areEqual(event, FeedAction.Refresh.INSTANCE)) {
         this.loadAccountData();
      } else if (event instanceof FeedAction.LoadSystems) {
         String systemId = ((FeedAction.LoadSystems) event).systemId;
         io.a_2 disposables = this.disposables;
         // Sends a DELETE to the path for one linked system; systemId "abc" gives
         // "profile/ExternalSystems/abc". The result goes to PreferenceRunnable and errors go to
         // ErrorConsumer.
         u_2 request = new ApiRequest(android.support.v4.media.session.d_2.d(), kotlin.jvm.internal.Intrinsics.stringPlus("profile/ExternalSystems/", systemId)).delete();
         Extensions.addTo(disposables, new oo.k_2<>(request).subscribe(new PreferenceRunnable(this, 0), new ErrorConsumer(this, 0)));
      } else if (event instanceof FeedAction.CancelBundle) {
         int bundleId = ((FeedAction.CancelBundle) event).bundleId;
         io.a_2 disposables = this.disposables;
         Service service = this.service;
         // Cancels the bundle for the current service and passes ConsumerDispatcher and the lo.a_2
         // defaults to k before subscribing. Success goes to PreferenceRunnable(this, 1) and
         // errors go to ErrorConsumer(this, 1).
         CancelBundleTask task = new CancelBundleTask(bundleId, service);
         go.b_2 completable = new oo.g_2(task).u(cp.a_2.c);
         ConsumerDispatcher onSubscribe = new ConsumerDispatcher(this, 2);
         lo.a_2.i_2 emptyConsumer = lo.a_2.d;
         lo.a_2.h_2 emptyAction = lo.a_2.c;
         Extensions.addTo(disposables, completable.k(onSubscribe, emptyConsumer, emptyAction, emptyAction).subscribe(new PreferenceRunnable(this, 1), new ErrorConsumer(this, 1)));
      } else if (event instanceof FeedAction.ToggleEmailBlock) {
         // Keeps the email-link flag from the loaded user info, or false when none is loaded, so
         // the request changes only the block setting.
         UserInfo userInfo = ((AccountState) this.state.getValue()).userInfo;
         boolean emailLink;
         if (userInfo != null) {
            emailLink = userInfo.emailLink;
         } else {
            emailLink = false;
         }

         this.updateEmailSettings(((FeedAction.ToggleEmailBlock) event).enabled, emailLink);
      } else if (event instanceof FeedAction.ToggleEmailLink) {
         // This mirrors the branch above: the block flag keeps its loaded value, or false, and
         // only the link setting takes the new value.
         UserInfo userInfo = ((AccountState) this.state.getValue()).userInfo;
         boolean emailBlock;
         if (userInfo != null) {
            emailBlock = userInfo.emailBlock;
         } else {
            emailBlock = false;
         }

         this.updateEmailSettings(emailBlock, ((FeedAction.ToggleEmailLink) event).enabled);
      } else if (event instanceof FeedAction.CheckedChanged) {
         // The news digest switch; the other notification flag keeps its last loaded value.
         boolean checked = ((FeedAction.CheckedChanged) event).checked;
         UserInfo userInfo = ((AccountState) this.state.getValue()).userInfo;
         // When user info is not loaded, the emailLink value sent is false.
         Extensions.addTo(this.disposables, AccountRequests.updateNotificationSettings(this.service, userInfo != null && userInfo.emailLink, checked).o(ho.a_2.a()).subscribe(new PreferenceRunnable(this, checked, 0), new ErrorConsumer(this, 0)));
      } else if (Intrinsics.areEqual(event, FeedAction.AvatarChanged.INSTANCE)) {
         this.updateAvatarUrl();
      } else if (Intrinsics.areEqual(event, FeedAction.ShowSupport.INSTANCE)) {
         this.sendEffect(AccountEffect.ShowSupportEffect.INSTANCE);
      } else if (Intrinsics.areEqual(event, FeedAction.Close.INSTANCE)) {
         this.sendEffect(AccountEffect.CloseEffect.INSTANCE);
      } else if (Intrinsics.areEqual(event, FeedAction.SignOut.INSTANCE)) {
         this.sendEffect(AccountEffect.SignOutEffect.INSTANCE);
      } else if (Intrinsics.areEqual(event, FeedAction.Reload.INSTANCE)) {
         this.sendEffect(AccountEffect.ReloadEffect.INSTANCE);
      } else if (Intrinsics.areEqual(event, FeedAction.ShowUnlinkHelp.INSTANCE)) {
         this.sendEffect(AccountEffect.ShowUnlinkHelpEffect.INSTANCE);
      }
   }

   public final boolean isAuthRequired() {
      AppConfiguration appConfiguration = this.appConfiguration;
      // Returns true only when restrictions are off and the account config shows subscriptions or
      // bundles. While restrictions are active the result is false whatever those two flags say.
      if (!appConfiguration.restrictions.active) {
         AppConfiguration.AccountConfig account = appConfiguration.account;
         if (account.showSubscriptions || account.showBundles) {
            return true;
         }
      }

      return false;
   }

   public final void loadAccountData() {
      if (this.isAuthRequired()) {
         io.a_2 disposables = this.disposables;
         // Fetches subscriptions and user data for the service, with the loader subscribed on
         // cp.a_2.c. Both are combined through ResourceCombiner.STATUS_BUNDLES_PAIRER, so
         // ResultConsumer gets them together, and errors go to ErrorHandler.instance.
         u_2 subscriptions = SubscriptionApi.fetchSubscriptions(this.service);
         Service service = this.service;
         u_2 userData = u_2.r(new UserDataLoader(service, 1)).D(cp.a_2.c);
         Extensions.addTo(disposables, u_2.H(subscriptions, userData, ResourceCombiner.STATUS_BUNDLES_PAIRER).subscribe(new ResultConsumer(this, 0), ErrorHandler.instance));
      }

      boolean loadExternalSystems;
      if (this.appConfiguration.account.showExternalSystems) {
         Service service = this.service;
         // Linked systems are loaded only when the config shows external systems and the service
         // supports them, is not restricted and is not anonymous.
         if (service != null && service.supportsExternalSystems && service != null && !service.restricted && service != null && !service.isAnonymous()) {
            loadExternalSystems = true;
         } else {
            loadExternalSystems = false;
         }
      } else {
         loadExternalSystems = false;
      }

      if (loadExternalSystems) {
         Map<String, ExternalAuthProvider> providers;
         // Under active restrictions the candidate providers are the sign-in systems; otherwise
         // they are the manage-account systems.
         if (this.appConfiguration.restrictions.active) {
            providers = this.clientConfigRepository.getSignInSystems();
         } else {
            providers = this.clientConfigRepository.getManageAccountSystems();
         }

         // Fetches the linked systems and maps them with PROVIDER_MAP. Any error is replaced with
         // the value from ResponseMapper.EMPTY_MAP_ON_ERROR, so a failed fetch still reaches
         // StateConsumer together with the provider map.
         io.reactivex.Single linkedSystems = new ApiRequest(android.support.v4.media.session.d_2.d(), "profile/ExternalSystems").get()
            .map(JsonResponseMapper.PROVIDER_MAP)
            .onErrorReturn(ResponseMapper.EMPTY_MAP_ON_ERROR);
         Extensions.addTo(this.disposables, u_2.H(u_2.s(providers), linkedSystems, PairFunctions.FIFTH_PAIR).subscribe(new StateConsumer(this, 0), ActionConsumer.LOG_ERROR_DEFAULT));
      }

      boolean enabled = InterestCellBinder.isEnabled();
      Service service = this.service;
      boolean loadUserInfo;
      // User info is fetched only for a non-anonymous service that has a profile, and only while
      // InterestCellBinder.isEnabled() is true.
      if (service != null && !service.isAnonymous() && enabled) {
         Service current = this.service;
         if (current != null && current.hasProfile) {
            loadUserInfo = true;
         } else {
            loadUserInfo = false;
         }
      } else {
         loadUserInfo = false;
      }

      if (loadUserInfo) {
         io.a_2 disposables = this.disposables;
         // The doOnSubscribe consumer marks loading; FinallyAction ends it.
         io.reactivex.Single userInfo = AccountRequests.getUserInfo(this.service).doOnSubscribe(new ResultConsumer(this, 2));
         FinallyAction finallyAction = new FinallyAction(this, 0);
         // doFinally runs FinallyAction after either success or error. User info goes to
         // UserInfoConsumer and failures go to StateConsumer(this, 2).
         Extensions.addTo(disposables, userInfo.doFinally(finallyAction).subscribe(new UserInfoConsumer(this, 0), new StateConsumer(this, 2)));
      }

      // The avatar URL is refreshed on every call, whatever the checks above decided.
      this.updateAvatarUrl();
   }

   public final void updateAvatarUrl() {
      Service service = this.service;
      // When there is no service or no photo URL, the state is left unchanged.
      if (service != null) {
         String avatarUrl = service.photoUrl;
         if (avatarUrl != null) {
            // Avatar edge of 160 scaled by the screen density
            String size = String.valueOf((int) (160 * Config.density));
            // Appends the size with "&" when the URL already has a query and with "?" otherwise.
            // For example, at density 2.0, "p.jpg" becomes "p.jpg?width=320&height=320" and
            // "p.jpg?v=1" becomes "p.jpg?v=1&width=320&height=320".
            String url = android.support.v4.media.b_2.a(avatarUrl)
               .append(StringsKt.contains(avatarUrl, "?", false) ? "&" : "?")
               .append("width=" + size + "&height=" + size)
               .toString();
            Intrinsics.checkNotNullExpressionValue(url, "StringBuilder().apply(builderAction).toString()");
            AccountState newState = AccountState.copy(
               (AccountState) this.state.getValue(), false, null, false, false, false, false, false, false, false, false, false, null, null, url, null, null, null, null, 507903
            );
            this.mutableState.setValue(newState);
         }
      }
   }

   public final void updateEmailSettings(boolean emailBlock, boolean emailLink) {
      // Passes emailLink before emailBlock to updateNotificationSettings. On success
      // PreferenceRunnable receives emailBlock, and errors go to StateConsumer(this, 1).
      Extensions.addTo(this.disposables, AccountRequests.updateNotificationSettings(this.service, emailLink, emailBlock).subscribe(new PreferenceRunnable(this, emailBlock, 0), new StateConsumer(this, 1)));
   }

   @Override
   public final void onCleared() {
      // Disposes the container that every subscription in this class was added to.
      this.disposables.dispose();
   }
}
