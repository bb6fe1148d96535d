/*
 * Routes callbacks from many listener, RxJava and task interfaces to one target object: each
 * method casts target, and its argument, to the types it expects and calls into them. Methods with
 * several uses switch on kind, and the numbers are reused across methods for unrelated targets,
 * e.g. kind 13 is a library item update in accept but a purchase result in onResult(boolean);
 * methods without a switch ignore kind. The largest path is Main's launch, which merges sign-in,
 * account, image, ads, auth, deep-link and minimum-splash tasks into one Completable. A target or
 * argument of the wrong type fails with ClassCastException when the method runs.
 */
package app.payment.options;

import kotlin.collections.CollectionsKt;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import au.com.pacificmags.digital.diabeticliving.R;

import app.catalog.CatalogRepository;
import app.catalog.FeaturedContentRepository;
import app.catalog.FeaturedFilterPredicate;
import app.catalog.LatestIssuesRepository;
import app.catalog.PublicationsFilterViewModel;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.SelectableViewPage;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.dispatch.CallbackDispatcher;

import app.publications.hub.CombinedSearchViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.auth.DeviceAuthorizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import o3.m_2;
import o3.s_2;
import o3.z_2;

import oa.d0_2;

import oo.n_2;


import app.model.newspaper.CatalogManager;
import app.model.newspaper.CatalogManagerRegistry;

import app.download.ui.DownloadStateTracker;
import app.download.ui.LibraryItemViewModel;

import po.h_2;

import app.callbacks5.y_2;

import app.article.ui.CampaignGiftHolder;

import tp.Intrinsics;

import app.api.AccountRequests;
import app.api.ImageUrls;
import app.api.SubscriptionApi;

import app.browse.RadioFragment;
import app.browse.ScreenAction;

import y6.r;
import y6.t_2;

import app.core.ContentLoader;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.SubscriptionState;

import zd.CatalogUpdatedEvent;
import app.events.DownloadEvent;
import events.LibraryItemEvent;
import app.events.ServiceEventX;
import app.events.UserSignedInEvent;

import app.bus.EventBus;
import app.callbacks3.IdleTimeoutActivity;
import app.article.actions.ArticleActions;
import app.navigation2.AppNavigator;
import app.core.locator.AppContainer;
import config.AppConfiguration;
import config.ReadingHistory;
import settings.UserSettings;
import ad.AdConfigCallable;
import app.ads.AdManager;
import an.RequestController;
import app.state.StateHolder;
import app.ui.collections2.CollectionEditDialog;
import auth.AuthTask;
import app.billing.BillingService;
import jg.PurchasesQueryListener;
import app.library.MyLibraryFilterAdapter;
import app.library.NewspaperOpenHelper;
import app.navigation.Navigator;
import app.reading.articlepopup.CallbackRelay;
import app.registration2.RegistrationFragment;
import app.registration2.RegistrationPresenter;
import commentsadapter.CommentsAdapter;
import app.data.TaskRunnable;
import app.reader.ResultConsumer;
import app.homefeed.HomeFeedFragment;
import app.flow.ui.BaseDialogFragment;
import app.account.AuthorizationFragment;
import app.menu.ArticleListItem;
import app.payment2.PaymentViewModel;
import app.issues3.IssuesViewModel;
import mirovik.MirovikInfo;
import kotlin.jvm.functions.Function1;
import app.library.LibraryItem;

/**
 * Implementing all these interfaces lets one class stand in for each callback type; the interface
 * method called, together with kind, decides what target must be.
 */
public final class EventRelay implements io.reactivex.functions.Consumer, y_2.a_2, o9.b_2, j7.a_2, j7.f,
        ContentLoader.OnResultListener, DeviceAuthorizer.ResultListener, io.reactivex.functions.BiConsumer, ArticleListItem.OnOptionSelectedListener, ObservableOnSubscribe,
        MyLibraryFilterAdapter.FilterItem, OrderHelper.ResultCallback, ArticleText.Listener {

    /**
     * Picks the branch in the methods that switch on it; each method reads it on its own terms,
     * and a switch's default branch takes every kind that method does not list, not one specific
     * value.
     */
    public final int kind;
    /**
     * The receiver of every forwarded call, cast per method: a BillingService in subscribe, a Main
     * or RegistrationFragment in onResult(boolean, Service), a Map in apply, and so on.
     */
    public final Object target;

    /**
     * Stores the pair unchecked; a target that does not match the kind shows up only as a
     * ClassCastException when a method runs.
     */
    public EventRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Queries purchases once per product type, "inapp" then "subs", each with its own
     * PurchasesQueryListener on the same emitter, with isSubscription true only for "subs". The
     * early exits report a result straight to that type's listener and continue the loop, so a
     * failure for one type does not skip the other.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        final BillingService billingService = (BillingService) this.target;
        Intrinsics.checkNotNullParameter(billingService, "this$0");
        for (String productType : (List<String>) kt.a_2.K(new String[]{"inapp", "subs"})) {
            final m_2.a_2 paramsBuilder = new m_2.a_2();
            paramsBuilder.a = productType;
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            final m_2 params = new m_2(paramsBuilder);
            final boolean isSubscription = Intrinsics.areEqual(productType, "subs");
            final o3.c_2 billingClient = billingService.billingClient;
            final PurchasesQueryListener listener = new PurchasesQueryListener(emitter, isSubscription);
            Objects.requireNonNull(billingClient);
            final String type = params.a;
            // When billingClient.d() is false, the listener gets z_2.j with y6.b_2.f and this type
            // is not queried.
            if (!billingClient.d()) {
                o3.f result = z_2.j;
                r ignored = t_2.c;
                listener.a(result, y6.b_2.f);
                continue;
            }
            // An empty type string is logged and answered with z_2.e rather than passed on to the
            // client.
            if (TextUtils.isEmpty(type)) {
                y6.i_2.g("BillingClient", "Please provide a valid product type.");
                o3.f result = z_2.e;
                r ignored = t_2.c;
                listener.a(result, y6.b_2.f);
                continue;
            }
            // The query goes through billingClient.k with an s_2 task and an o3.p_2 built on the
            // same listener; when k returns null, the listener gets billingClient.i() instead.
            if (billingClient.k(new s_2(billingClient, type, listener), 30000L, new o3.p_2(listener, 0), billingClient.g()) == null) {
                o3.f result = billingClient.i();
                r ignored = t_2.c;
                listener.a(result, y6.b_2.f);
            }
        }
    }

    /**
     * Kind 5 finishes email registration on a RegistrationFragment; every other kind runs Main's
     * launch sequence. The service argument is read by neither branch, and success only by the
     * registration branch.
     */
    @Override
    public void onResult(boolean success, Service service) {
        switch (kind) {
            case 5:
                {
                    final RegistrationFragment target5 = (RegistrationFragment) target;
                    RegistrationFragment.Companion companion = RegistrationFragment.Companion;
                    Intrinsics.checkNotNullParameter(target5, "this$0");
                    final RegistrationPresenter viewModel = target5.getViewModel();
                    Objects.requireNonNull(viewModel);
                    // Registration is tracked as "email" before the main activity is updated,
                    // whatever the success flag is.
                    viewModel.analyticsService.trackRegistration("email");
                    target5.updateMainActivity(success, true);
                    return;
                }
            default:
                {
                    final Main target6 = (Main) this.target;
                    Intrinsics.checkNotNullParameter(target6, "this$0");
                    // Dismissed first, whenever it exists, on both of the paths below.
                    androidx.appcompat.app.AlertDialog firstLaunchDialog = target6.firstLaunchDialog;
                    if (firstLaunchDialog != null) {
                        firstLaunchDialog.dismiss();
                    }
                    // Compares the fallback service's name with primaryServiceName stored in
                    // cacheManager; a mismatch switches services and asks for authorization
                    // instead of starting normally. Example: stored "A" and fallback "B" gives
                    // switchTo("B", false), a migration dialog if B is not activated, then
                    // showAuthorizationRequired. A null fallback service always takes the normal
                    // startup path.
                    final Service primaryService = target6.getServiceManager().getFallbackService();
                    ReadingHistory generalInfo = target6.cacheManager;
                    if (generalInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("generalInfo");
                        throw null;
                    }
                    final String serviceName = generalInfo.primaryServiceName;
                    if (primaryService != null && !Intrinsics.areEqual(primaryService.getName(), serviceName)) {
                        target6.getServiceManager().switchTo(primaryService.getName(), false);
                        if (!primaryService.isActivated()) {
                            target6.showMigrationDialog();
                        }

                        target6.showAuthorizationRequired();
                    } else {
                        // Normal startup collects Completables in list and merges them below, so
                        // each task added here must finish before the startup subscriber sees
                        // completion.
                        final CatalogManager orCreateManager = CatalogManagerRegistry.getOrCreateManager(primaryService, false);
                        final ArrayList list = new ArrayList<>();
                        final UserSettings userSettings = target6.userSession;
                        if (userSettings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("userSettings");
                            throw null;
                        }
                        final boolean h = userSettings.isSignedIn();
                        final boolean i = target6.getAppConfiguration().authorization.guestAccessEnabled;
                        // Sign-in is waited for when the user is signed out with guest access
                        // disabled, or whenever login.required is set. Example: signed out with
                        // guests allowed gives false unless login is required; signed in with
                        // login required gives true.
                        final boolean b2 = !h && !i || target6.getAppConfiguration().login.required;
                        if (b2) {
                            // With a catalog that is non-empty or already loaded, startup also
                            // waits on a UserSignedInEvent from the EventBus; otherwise the app
                            // goes to its start destination and the remaining tasks are still
                            // added.
                            if (orCreateManager != null && (!orCreateManager.isCatalogEmpty() || orCreateManager.loaded)) {
                                go.i_2 signedInEvents = EventBus.INSTANCE.listen(UserSignedInEvent.class);
                                h_2 firstSignedIn = new h_2<>(signedInEvents, null);
                                oo.k_2 signedIn = new oo.k_2<>(firstSignedIn);
                                list.add(new n_2(signedIn));
                            } else {
                                target6.navigateToStartDestination();
                            }
                        }
                        // Account details are loaded unless the signed-in user's profile is already there
                        accountCheck:
                        {
                            // With no primary service nothing account-related is added; a user id
                            // of 0 skips the profile check, so account details are requested.
                            if (primaryService != null) {
                                if (primaryService.userId != 0L) {
                                    UserInfo userInfo = primaryService.userInfo;
                                    if ((userInfo != null ? userInfo.profile : null) != null) {
                                        break accountCheck;
                                    }
                                }
                                // Two tasks are added: a TaskRunnable (kind 1) for this service
                                // passed through u(cp.a_2.c), and the result of
                                // AccountRequests.getUserInfo.
                                final TaskRunnable accountTask = new TaskRunnable(target6, primaryService, 1);
                                final go.b_2 b3 = new oo.g_2(accountTask).u(cp.a_2.c);
                                list.add(new n_2(b3));
                                final go.b_2 m = go.b_2.m(AccountRequests.getUserInfo(primaryService).F());
                                list.add(new n_2(m));
                            }
                        }
                        // Image URLs are requested on every normal startup.
                        final go.b_2 m2 = go.b_2.m(ImageUrls.request(primaryService).F());
                        list.add(new n_2(m2));
                        final AdManager adManager = AppContainer.get().adManager;
                        go.u_2 adsTask;
                        // The ads task is built from an empty list when ad display is disabled,
                        // from a "No primary service" RuntimeException when the ad manager has no
                        // fallback service, and otherwise from AdConfigCallable mapped through
                        // CallbackDispatcher kind 9.
                        if (!adManager.config.advertisement.advertisementDisplayEnabled) {
                            adsTask = go.u_2.s(CollectionsKt.emptyList());
                        } else {
                            Service adsService = adManager.serviceManager.getFallbackService();
                            if (adsService == null) {
                                adsTask = go.u_2.n(new RuntimeException("No primary service"));
                            } else {
                                AdConfigCallable callable = new AdConfigCallable(adsService, adManager);
                                to.o_2 fromCallable = new to.o_2<>(callable);
                                CallbackDispatcher dispatcher = new CallbackDispatcher(adManager, 9);
                                go.u_2 mapped = new to.k_2<>(fromCallable, dispatcher);
                                io.reactivex.Scheduler scheduler = cp.a_2.c;
                                adsTask = mapped.u(scheduler).D(scheduler);
                            }
                        }
                        oo.k_2 adsCompletable = new oo.k_2<>(adsTask);
                        list.add(new n_2(adsCompletable));
                        AuthTask authTask = new AuthTask(target6, 7);
                        // Completable.fromCallable completes as soon as the AuthTask (kind 7)
                        // callable returns.
                        io.reactivex.Completable authCompletable = io.reactivex.Completable.fromCallable(authTask);
                        list.add(new n_2(authCompletable));
                        // The intent's deep link is opened first; an article_id query parameter
                        // then adds that article's opening task and clears the intent, so a later
                        // getIntent() returns null.
                        target6.openDeepLinkFromIntent(target6.getIntent());
                        final Uri data = target6.getIntent().getData();
                        if (data != null) {
                            final String queryParameter = data.getQueryParameter("article_id");
                            if (queryParameter != null) {
                                list.add(target6.openArticleItem(queryParameter));
                                target6.setIntent(null);
                            }
                        }
                        AppConfiguration.SearchSettings oemParams = target6.oemParams;
                        if (oemParams == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("oemParams");
                            throw null;
                        }
                        // Completable.timer keeps the merged startup from completing before
                        // minSplashDuration seconds have passed, even when every other task is
                        // done; a value of 2 gives at least two seconds.
                        final long l2 = oemParams.minSplashDuration;
                        final TimeUnit seconds = TimeUnit.SECONDS;
                        final io.reactivex.Scheduler a2 = cp.a_2.b;
                        Objects.requireNonNull(seconds, "unit is null");
                        Objects.requireNonNull(a2, "scheduler is null");
                        list.add(io.reactivex.Completable.timer(l2, seconds, a2));
                        final io.a_2 disposables = target6.disposables;
                        // Completable.merge subscribes to all tasks together and completes only
                        // after the last one, while an error from any of them ends it with that
                        // error; the outcome is observed on ho.a_2.a() by a ResultConsumer of kind
                        // 4.
                        final io.reactivex.Completable merged = io.reactivex.Completable.merge(list).observeOn(ho.a_2.a());
                        final go.b_2 startup = new n_2(merged);
                        final ResultConsumer resultConsumer = new ResultConsumer(target6, 4);
                        final no.f subscriber = new no.f(resultConsumer);
                        startup.a(subscriber);
                        disposables.b(subscriber);
                    }
                    return;
                }
        }
    }

    @Override
    public void onResult() {
        // Kind 4: a failed connection ends the authorization screen's loading state.
        ((AuthorizationFragment) target).setAuthorizationLoading(false);
    }

    /**
     * Closes the authorization screen; target must be an AuthorizationFragment whatever kind is.
     */
    public void onCloseRequested() {
        final BaseDialogFragment target = (AuthorizationFragment) this.target;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(target, "this$0");
        target.finish();
    }

    /**
     * Action 4 is forwarded as an over-scroll at the top and 5 as one at the bottom; any other
     * value does nothing. A missing scrollListener is skipped, and a present one is cast to
     * ArticleDetailsView.OverScrollHandler, so it must be of that type.
     */
    public void onScrollAction(int action) {
        final ParallaxOverScrollView target = (ParallaxOverScrollView) this.target;
        int defaultValue = ParallaxOverScrollView.DEFAULT_VALUE;
        Objects.requireNonNull(target);
        if (action == 4) {
            final ParallaxOverScrollView.ScrollListener scrollListener = target.scrollListener;
            if (scrollListener != null) {
                ((ArticleDetailsView.OverScrollHandler) scrollListener).onOverScrollTop();
            }
        } else if (action == 5) {
            final ParallaxOverScrollView.ScrollListener scrollListener2 = target.scrollListener;
            if (scrollListener2 != null) {
                ((ArticleDetailsView.OverScrollHandler) scrollListener2).handleOverScrollBottom();
            }
        }
    }

    /**
     * Passes target as a String and the value as a d0_2 to FirebaseMessaging.i and returns its
     * result unchanged.
     */
    @Override
    public j7.g_2 h(final Object value) {
        return FirebaseMessaging.i((String) target, (d0_2) value);
    }

    /**
     * Handles one emitted value per kind, casting target and value to the pair that kind expects;
     * kinds 0 to 14 are listed, and any other kind treats target as a RequestController and the
     * value as a Disposable.
     */
    @Override
    public void accept(final Object value) {
        switch (kind) {
            case 0:
                {
                    final PaymentOptionsFragment this$5 = (PaymentOptionsFragment) target;
                    final ServiceEventX serviceEventX3 = (ServiceEventX) value;
                    final int default_VALUE = PaymentOptionsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(this$5, "this$0");
                    Intrinsics.checkNotNullParameter(serviceEventX3, "service");
                    // The event's service is copied onto the loaded issues response; before a
                    // response exists the event is dropped.
                    final GetIssuesResponse issuesResponse = this$5.issuesResponse;
                    if (issuesResponse != null) {
                        issuesResponse.service = serviceEventX3.service;
                    }
                    return;
                }
            case 1:
                {
                    final PaymentViewModel this$11 = (PaymentViewModel) target;
                    final Boolean showCancelationWarning = (Boolean) value;
                    Intrinsics.checkNotNullParameter(this$11, "this$0");
                    Intrinsics.checkNotNullExpressionValue(showCancelationWarning, "it");
                    // The flag is stored before showConfirmation runs, so it is already set when
                    // the confirmation is shown.
                    this$11.showCancelationWarning = showCancelationWarning;
                    this$11.showConfirmation();
                    return;
                }
            case 2:
                {
                    final IssuesViewModel this$6 = (IssuesViewModel) target;
                    final ServiceEventX serviceEvent = (ServiceEventX) value;
                    Intrinsics.checkNotNullParameter(this$6, "this$0");
                    // issueSubscriptions.d() is called before the service is swapped and issues
                    // are reloaded for the new service.
                    this$6.issueSubscriptions.d();
                    this$6.service = serviceEvent.service;
                    this$6.loadIssues();
                    return;
                }
            case 3:
                {
                    final FeaturedContentRepository this$7 = (FeaturedContentRepository) target;
                    final MirovikInfo mirovikInfo = (MirovikInfo) value;
                    Intrinsics.checkNotNullParameter(this$7, "this$0");
                    String query;
                    // A null mirovik or a null broughtToYouBy both leave an empty query.
                    if (mirovikInfo != null) {
                        query = mirovikInfo.broughtToYouBy;
                    } else {
                        query = null;
                    }
                    if (query == null) {
                        query = "";
                    }
                    this$7.query = query;
                    // Every mirovik value posts a catalog update, even when the query did not
                    // change.
                    EventBus.INSTANCE.post(new CatalogUpdatedEvent());
                    return;
                }
            case 4:
                {
                    final CatalogRepository this$8 = (CatalogRepository) target;
                    final app.events.CatalogUpdatedEvent resetEvent = (app.events.CatalogUpdatedEvent) value;
                    Intrinsics.checkNotNullParameter(this$8, "this$0");
                    // Drops every entry matching FeaturedFilterPredicate, then posts a zd
                    // CatalogUpdatedEvent, a different type from the app.events one received here.
                    this$8.removeMatching(FeaturedFilterPredicate.instance);
                    EventBus.INSTANCE.post(new CatalogUpdatedEvent());
                    return;
                }
            case 5:
                {
                    final LatestIssuesRepository this$9 = (LatestIssuesRepository) target;
                    final ServiceEventX serviceEvent = (ServiceEventX) value;
                    Intrinsics.checkNotNullParameter(this$9, "this$0");
                    // The event's content is not read; any service event runs pruneServices.
                    this$9.pruneServices();
                    return;
                }
            case 6:
                {
                    final PublicationsFilterViewModel this$10 = (PublicationsFilterViewModel) target;
                    final String query = (String) value;
                    Intrinsics.checkNotNullParameter(this$10, "this$0");
                    Intrinsics.checkNotNullExpressionValue(query, "query");
                    // Empty input clears the search: with the header shown the filter query is
                    // cleared and an empty Success is published, otherwise reset runs. A non-empty
                    // query equal to filter.query starts no new search.
                    final boolean z = query.length() == 0;
                    if (z) {
                        this$10.disposeSearch();
                        if (this$10.showHeader) {
                            this$10.filter.query = null;
                            this$10.searchResult.setValue(new Resource.Success<>(null, false));
                        } else {
                            this$10.reset();
                        }
                    } else if (!Intrinsics.areEqual(this$10.filter.query, query)) {
                        this$10.searchFiltered(query);
                    }
                    return;
                }
            case 7:
                {
                    final CombinedSearchViewModel viewModel = (CombinedSearchViewModel) target;
                    final Throwable error = (Throwable) value;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // The error is logged, then booksResult keeps its data but gains the
                    // server-error message; when booksResult holds no value it is set to null.
                    mu.a_2.a.d(error);
                    androidx.lifecycle.MutableLiveData books = viewModel.booksResult;
                    Resource resource = (Resource) books.getValue();
                    Object newValue = null;
                    if (resource != null) {
                        String message = viewModel.resourcesManager.getString(R.string.error_contacting_server);
                        Resource<List<Book>> current = viewModel.booksResult.getValue();
                        if (current != null) {
                            newValue = current.getData();
                        }
                        newValue = resource.withError(message, true, newValue, false);
                    }
                    books.setValue(newValue);
                    return;
                }
            case 8:
                {
                    final RawCommentsThreadView view = (RawCommentsThreadView) target;
                    final Pair pair = (Pair) value;
                    Objects.requireNonNull(view);
                    // The comment at the pair's index is bound into the pair's holder before the
                    // holder's view is added to commentsContainer, so the view is attached already
                    // filled.
                    view.bindCommentAt((Integer) pair.first, (CommentsAdapter.ItemHolder) pair.second);
                    view.commentsContainer.addView(((CommentsAdapter.ItemHolder) pair.second).itemView);
                    return;
                }
            case 9:
                ((CollectionEditDialog) target).showError((Throwable) value);
                return;
            case 10:
                {
                    final CampaignGiftHolder target2 = (CampaignGiftHolder) target;
                    final String s = (String) value;
                    int c = CampaignGiftHolder.DEFAULT_VALUE;
                    // Progress is hidden before the text is shared with the activity found from
                    // the item view's context, and the share is tracked with the gift's campaign
                    // id.
                    target2.hideProgress();
                    ArticleActions.shareText(AppNavigator.findActivity(target2.itemView.getContext()), s);
                    AppContainer.get().analytics.trackShare(Navigator.ShareContentType.Campaign, target2.gift.campaignId);
                    return;
                }
            case 11:
                {
                    final StateHolder viewModel = (StateHolder) target;
                    final Boolean changed = (Boolean) value;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Any non-null value, true or false, rebuilds and publishes the state; only
                    // null is ignored.
                    if (changed != null) {
                        viewModel.liveState.setValue(viewModel.buildState());
                    }
                    return;
                }
            case 12:
                {
                    final DownloadStateTracker tracker = (DownloadStateTracker) target;
                    final DownloadEvent downloadEvent = (DownloadEvent) value;
                    Intrinsics.checkNotNullParameter(tracker, "this$0");
                    // The download event's item is turned into a state by toState and pushed
                    // through stateSubject.c.
                    tracker.stateSubject.c(tracker.toState(downloadEvent.item));
                    return;
                }
            case 13:
                {
                    final LibraryItemViewModel this$4 = (LibraryItemViewModel) target;
                    final LibraryItemEvent itemEvent = (LibraryItemEvent) value;
                    Intrinsics.checkNotNullParameter(this$4, "this$0");
                    // The view model's item is replaced before the payload goes to updates.c, so
                    // anything reacting to the payload finds the new item already set.
                    final LibraryItem libraryItem = itemEvent.item;
                    Intrinsics.checkNotNullParameter(libraryItem, "<set-?>");
                    this$4.libraryItem = libraryItem;
                    this$4.updates.c(itemEvent.payload);
                    return;
                }
            case 14:
                ((SelectableViewPage) target).setImageBitmap((Bitmap) value);
                return;
            default:
                {
                    // The controller's request is replaced by a DataManager load for its id and
                    // params, whose callback is a CallbackRelay of kind 2 wrapping the received
                    // Disposable.
                    final RequestController controller = (RequestController) target;
                    final io.reactivex.disposables.Disposable subscription = (io.reactivex.disposables.Disposable) value;
                    Objects.requireNonNull(controller);
                    controller.request = AppContainer.get().getDataManager().load(controller.id, controller.params, new CallbackRelay(subscription, 2));
                    return;
                }
        }
    }

    /**
     * Groups cursor rows into target, keyed by the long in column 0, adding each row's columns 1
     * and 2 as a y_2.b_2 to that key's set. Sets are created on first use and existing entries are
     * added to, not replaced. Rows are read from the cursor's current position onward, the cursor
     * is not closed here, and the result is always null.
     */
    @Override
    public Object apply(Object value) {
        final Map map = (Map) target;
        final Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            final long long1 = cursor.getLong(0);
            Set set = (Set) map.get(long1);
            if (set == null) {
                set = new HashSet<>();
                map.put(long1, set);
            }
            set.add(new y_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Under the provider's lock, the handler is also kept in provider.c while provider.b is an
     * o9.c_2, and it is passed to provider.b.c in every case; the lock keeps the type check and
     * both calls together against other callers locking the same provider.
     */
    @Override
    public void c(o9.a_2 handler) {
        final l9.a_2 provider = (l9.a_2) target;
        synchronized (provider) {
            if (provider.b instanceof o9.c_2) {
                provider.c.add(handler);
            }
            provider.b.c(handler);
            return;
        }
    }

    /**
     * Kind 13 completes a purchase on PaymentOptionsFragment and every other kind dismisses a
     * RadioFragment; in both, false does nothing.
     */
    @Override
    public void onResult(boolean b) {
        switch (kind) {
            case 13:
                {
                    final PaymentOptionsFragment target3 = (PaymentOptionsFragment) target;
                    int n = PaymentOptionsFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(target3, "this$0");
                    if (b) {
                        final mu.a_2.a_3 a = mu.a_2.a;
                        // Logs the purchased title and issue date; with no response, StringBuilder
                        // writes "null" for both.
                        final StringBuilder g = android.support.v4.media.a_2.g(a, "Payment", "item purchased: ");
                        final GetIssuesResponse issuesResponse = target3.issuesResponse;
                        String x;
                        if (issuesResponse != null) {
                            x = issuesResponse.getTitle();
                        } else {
                            x = null;
                        }
                        final StringBuilder append = g.append(x).append(' ');
                        final GetIssuesResponse issuesResponse2 = target3.issuesResponse;
                        Object c;
                        if (issuesResponse2 != null) {
                            c = issuesResponse2.getIssueDate();
                        } else {
                            c = null;
                        }
                        a.a(append.append(c).toString());
                        GetIssuesResponse purchased;
                        // An IssueTarget is posted with the response's service and issue id, both
                        // null when there is no response.
                        EventBus.INSTANCE.post(new OrderHelper.IssueTarget((purchased = target3.issuesResponse) != null ? purchased.service : null, purchased != null ? purchased.getIssueId() : null));
                        final GetIssuesResponse issuesResponse3 = target3.issuesResponse;
                        boolean b2;
                        // The issue is opened only when a response exists with openAfterPurchase
                        // set; the fragment then finishes with -1 on every successful purchase,
                        // where DismissFragmentAction uses 0.
                        if (issuesResponse3 != null && issuesResponse3.openAfterPurchase) {
                            b2 = true;
                        }
                        else {
                            b2 = false;
                        }
                        if (b2) {
                            final IdleTimeoutActivity activity = (IdleTimeoutActivity) target3.getActivity();
                            final GetIssuesResponse issuesResponse4 = target3.issuesResponse;
                            final String issueId = issuesResponse4 != null ? issuesResponse4.getIssueId() : null;
                            final GetIssuesResponse issuesResponse5 = target3.issuesResponse;
                            NewspaperOpenHelper.openExisting(activity, issueId, issuesResponse5 != null ? issuesResponse5.getIssueDate() : null);
                        }
                        target3.finishWithResult(-1, null);
                    }
                    return;
                }
            default:
                {
                    final RadioFragment target2 = (RadioFragment) this.target;
                    RadioFragment.Companion companion2 = RadioFragment.Companion;
                    Intrinsics.checkNotNullParameter(target2, "this$0");
                    if (b) {
                        target2.handleViewAction(ScreenAction.DismissAction.INSTANCE);
                    }
                    return;
                }
        }
    }

    /**
     * Copies the task's outcome to target: when task.o() is true, task.k() goes to d; otherwise
     * task.j() goes to c, and a null from j throws NullPointerException before c runs. Always
     * returns null.
     */
    @Override
    public Object e(j7.g_2 task) {
        final j7.h_2 completionSource = (j7.h_2) this.target;
        if (task.o()) {
            completionSource.d(task.k());
        } else {
            final Exception exception = task.j();
            Objects.requireNonNull(exception);
            completionSource.c(exception);
        }
        return null;
    }

    /**
     * Kind 6 feeds a Glide DataCallback from a stream and error; any other kind passes a duration
     * to target as a Function1.
     */
    @Override
    public void accept(final Object first, final Object second) {
        switch (kind) {
            case 6:
                {
                    final com.bumptech.glide.load.data.DataFetcher.DataCallback callback = (com.bumptech.glide.load.data.DataFetcher.DataCallback) target;
                    final InputStream stream = (InputStream) first;
                    final Throwable error = (Throwable) second;
                    Intrinsics.checkNotNullParameter(callback, "$callback");
                    // A null stream reports failure with the error wrapped in a new Exception; a
                    // non-null stream is reported ready even when an error is present too.
                    if (stream != null) {
                        callback.onDataReady(stream);
                    } else {
                        callback.onLoadFailed(new Exception(error));
                    }
                    return;
                }
            default:
                {
                    final Function1 function1 = (Function1) target;
                    final Number duration = (Long) first;
                    final Throwable error = (Throwable) second;
                    Intrinsics.checkNotNullParameter(function1, "$durationObtained");
                    // Only a non-null duration reaches the function; the error is not passed on,
                    // so a failed lookup just leaves the function uncalled.
                    if (duration != null) {
                        function1.invoke(duration.longValue());
                    }
                    return;
                }
        }
    }

    /**
     * The selected option n is not read: kind 8 moves a FlowFragment to the next article before
     * closing its action window, any other kind closes a HomeFeedFragment's window and then tells
     * its internal listener it was dismissed.
     */
    @Override
    public void onOptionSelected(final int n) {
        switch (kind) {
            case 8:
                {
                    final FlowFragment target2 = (FlowFragment) target;
                    Intrinsics.checkNotNullParameter(target2, "this$0");
                    target2.scrollToNextArticle();
                    target2.getActionWindow().dismiss();
                    return;
                }
            default:
                {
                    final HomeFeedFragment target3 = (HomeFeedFragment) target;
                    int n2 = HomeFeedFragment.INITIAL_INDEX;
                    Intrinsics.checkNotNullParameter(target3, "this$0");
                    target3.getActionWindow().dismiss();
                    target3.getInternalListener().onDismissed();
                    return;
                }
        }
    }

    /**
     * Reports target's subscription status to the emitter: a non-null state goes out through
     * onSuccess and a null state through onComplete. Each block swaps DISPOSED into the emitter
     * first, so at most one signal gets out, and the Disposable held before is disposed after it
     * even if the signal throws.
     */
    public void subscribeActual(final io.reactivex.MaybeEmitter emitter) {
        SubscriptionState state = SubscriptionApi.subscriptionStatus((Service) target);
        if (state != null) {
            qo.c_2.a_2 maybeEmitter = (qo.c_2.a_2) emitter;
            Object current = maybeEmitter.get();
            ko.b_2 disposed = ko.b_2.DISPOSED;
            if (current != disposed) {
                io.reactivex.disposables.Disposable previous = (io.reactivex.disposables.Disposable) maybeEmitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        maybeEmitter.b.onSuccess(state);
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }
        // After a success the emitter already holds DISPOSED, so this completion block sends
        // nothing.
        qo.c_2.a_2 maybeEmitter = (qo.c_2.a_2) emitter;
        Object current = maybeEmitter.get();
        ko.b_2 disposed = ko.b_2.DISPOSED;
        if (current != disposed) {
            io.reactivex.disposables.Disposable previous = (io.reactivex.disposables.Disposable) maybeEmitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    maybeEmitter.b.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }
}
