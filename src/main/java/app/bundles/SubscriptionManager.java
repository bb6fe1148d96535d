/*
 * Keeps the catalog bundles and the user's bundle products for the current service, each held as a
 * Resource that starts in Loading. The constructor subscribes to five bus events and then calls
 * load. load compares the current service with the last one, refetches whatever is stale by
 * pushing a Stale value and starting an async request, and rebuilds the combined streams that
 * depend on it. isUpdating and pendingUpdate link loadBundleStatuses and reloadBundleStatuses, so
 * a status request made during an update is only recorded. Each request observer is added to
 * disposables.
 */
package app.bundles;

import android.content.Context;


import app.api.UserDataLoader;
import app.books.ServiceStateCache;
import app.bus.EventBus;
import app.callbacks.ErrorConsumer;
import app.callbacks.EventConsumer;
import app.callbacks3.SwitchConsumer;
import app.callbacks5.ResourceCombiner;
import app.core.Resource;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ValueCallbackDispatcher;
import app.dispatch2.DispatchingCallback;
import app.events.BundlesUpdatedEvent;
import app.events.FeedRefreshedEvent;
import app.events.ServiceEventX;
import app.events.SubscriptionChangedEvent;
import app.events.UserSignedInEvent;
import app.mirovik.ServiceFetchTask;
import app.purchase.UserBundleProduct;

import com.evsanor.pressreader.android.core.Service;
import app.account.ConsumerDispatcher;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import go.u_2;

import java.util.List;
import java.util.Objects;

public final class SubscriptionManager {
    /**
     * Service that the last load ran for; null makes the next load treat the service as changed.
     */
    public Service currentService;
    public boolean isUpdating;
    /**
     * Set when reloadBundleStatuses is called while a status load is running; loadBundleStatuses
     * and a bundles reload both clear it.
     */
    public boolean pendingUpdate;
    public io.reactivex.disposables.Disposable statusSubscription;
    public io.reactivex.disposables.Disposable bundlesSubscription;
    public final Context context;
    public final ServiceStateCache subscriptionRepository;
    public final io.a_2 disposables;
    public final dp.a_2<Resource<List<Bundle>>> bundlesState;
    public final dp.a_2<Resource<List<UserBundleProduct>>> userBundleProducts;
    public dp.a_2<Resource<List<Bundle>>> sessionBundlesState;
    public dp.a_2<Resource<List<kotlin.Pair<UserBundleProduct, Bundle>>>> bundleStatusPairsState;

    public SubscriptionManager(Context context, ServiceStateCache subscriptionRepository) {
        this.context = context;
        this.subscriptionRepository = subscriptionRepository;
        io.a_2 eventSubscriptions = new io.a_2();
        this.disposables = new io.a_2();
        this.bundlesState = dp.a_2.u(new Resource.Loading<>());
        this.userBundleProducts = dp.a_2.u(new Resource.Loading<>());
        this.sessionBundlesState = dp.a_2.u(new Resource.Loading<>());
        this.bundleStatusPairsState = dp.a_2.u(new Resource.Loading<>());
        eventSubscriptions.b(EventBus.instance.listen(ServiceEventX.class).j(ho.a_2.a()).k(new CallbackDispatcher(this, 12)));
        eventSubscriptions.b(EventBus.instance.listen(FeedRefreshedEvent.class).j(ho.a_2.a()).k(new CallbackDispatcher2(this, 10)));
        eventSubscriptions.b(EventBus.instance.listen(BundlesUpdatedEvent.class).j(ho.a_2.a()).k(new ConsumerDispatcher(this, 8)));
        eventSubscriptions.b(EventBus.instance.listen(SubscriptionChangedEvent.class).j(ho.a_2.a()).k(new EventConsumer(this, 8)));
        eventSubscriptions.b(EventBus.instance.listen(UserSignedInEvent.class).j(ho.a_2.a()).k(new SwitchConsumer(this, 10)));
        // load runs last because it reads bundlesState and the other fields, which must already be
        // assigned above.
        load();
    }

    /** Loads the bundles and the user's products again, as for a new service. */
    public final void reload() {
        // Clearing currentService makes the next comparison fail, so load refetches both lists and
        // rebuilds both streams. If no service is returned, load exits early and currentService
        // stays null, so a later load still counts as a change.
        this.currentService = null;
        load();
    }

    public final void load() {
        Service service = android.support.v4.media.session.d_2.d();
        // With no service, load leaves every state and subscription as it was.
        if (service == null) {
            return;
        }
        // Objects.equals also handles a null currentService, so the first load always counts as a
        // change.
        boolean serviceChanged = !Objects.equals(service, this.currentService);
        // Data is requested again when the service changed or nothing has been loaded yet
        boolean reloadBundles = serviceChanged || tp.h_2.g0(this.bundlesState.v());
        boolean reloadProducts = serviceChanged || tp.h_2.g0(this.userBundleProducts.v());
        this.currentService = service;
        if (reloadBundles) {
            // Reloading bundles resets both flags, so a status load started for the old bundles no
            // longer turns a later reloadBundleStatuses call into a pending request.
            this.isUpdating = false;
            this.pendingUpdate = false;
            this.bundlesState.c(new Resource.Stale<>(null, 3));
            Resource<List<Bundle>> oldStatus = this.bundlesState.v();
            u_2 bundlesSingle = go.u_2.r(new ServiceFetchTask(service, 1)).D(cp.a_2.c).u(ho.a_2.a());
            u_2 safeSingle = new to.t_2<>(bundlesSingle, MappingFunction.EMPTY_LIST_ON_ERROR, null);
            no.g_2 observer = new no.g_2<>(new MultiConsumer(oldStatus, this, service, 0), new DispatchingCallback(oldStatus, this, 3));
            safeSingle.d(observer);
            this.disposables.b(observer);
        }
        if (reloadProducts) {
            // The same Stale instance goes to both the success and the error handler of the
            // products request.
            Resource.Stale<List<UserBundleProduct>> stale = new Resource.Stale<>(null, 3);
            this.userBundleProducts.c(stale);
            u_2 productsSingle = new to.o_2<>(new UserDataLoader(service, 1)).D(cp.a_2.c).y().u(ho.a_2.a());
            no.g_2 observer = new no.g_2<>(new ValueCallbackDispatcher(this, stale, 4), new ErrorConsumer(this, stale, 4));
            productsSingle.d(observer);
            this.disposables.b(observer);
        }
        if (reloadBundles || reloadProducts) {
            // The previous combined subscription is disposed before it is replaced, so only one
            // stays active after bundles or products reload.
            io.reactivex.disposables.Disposable subscriptionHandle = this.bundlesSubscription;
            if (subscriptionHandle != null) {
                subscriptionHandle.dispose();
            }
            this.bundlesSubscription = go.o_2.e(this.bundlesState, this.userBundleProducts, ResourceCombiner.RESOURCE_MERGER).n(ho.a_2.a()).o(new BundleFilterConsumer(this, service, 1));
        }
        // The status stream depends only on the service, so it is rebuilt only on a service
        // change. Otherwise the repository is just asked to refresh, and only when sessionBundlesState
        // passes the same check that decides a reload above.
        if (serviceChanged) {
            io.reactivex.disposables.Disposable subscriptionHandle2 = this.statusSubscription;
            if (subscriptionHandle2 != null) {
                subscriptionHandle2.dispose();
            }
            this.statusSubscription = go.o_2.e(this.subscriptionRepository.refreshService(service), this.bundlesState, ResourceCombiner.SEVENTH_MERGER).n(ho.a_2.a()).o(new BundleFilterConsumer(this, service, 0));
        } else if (tp.h_2.g0(this.sessionBundlesState.v())) {
            this.subscriptionRepository.refreshService(service);
        }
    }

    public final void loadBundleStatuses(Service service, List<Bundle> list) {
        Resource<List<Bundle>> value = this.bundlesState.v();
        // isUpdating is raised before the request starts, so a reloadBundleStatuses call arriving
        // meanwhile only sets pendingUpdate.
        this.isUpdating = true;
        this.pendingUpdate = false;
        u_2 statusesSingle = new to.o_2<>(new BundleCallable(service, this, list, 0)).D(cp.a_2.b).u(ho.a_2.a());
        // The bundlesState value read before the request is given to both handlers, so they see
        // the state as it was when the request started.
        no.g_2 observer = new no.g_2<>(new DialogConsumer(this, value, list, service, 0), new ResultConsumer(this, value, 0));
        statusesSingle.d(observer);
        this.disposables.b(observer);
    }

    public final void reloadBundleStatuses() {
        Service service = android.support.v4.media.session.d_2.d();
        if (service == null) {
            return;
        }
        Resource<List<Bundle>> value = this.bundlesState.v();
        // Without loaded bundle data, no status request is made and no pending flag is set.
        List<Bundle> list = value == null ? null : value.getData();
        if (list != null) {
            if (this.isUpdating) {
                this.pendingUpdate = true;
            } else {
                // Statuses are requested only while no bundle carries any yet
                boolean hasStatuses = false;
                Resource<List<Bundle>> value2 = this.bundlesState.v();
                List<Bundle> list2 = value2 == null ? null : value2.getData();
                if (list2 != null) {
                    // For example, with three bundles where the second has two publications, the
                    // loop stops at the second and nothing is requested; an empty bundle list
                    // leaves hasStatuses false, so loadBundleStatuses still runs with that empty
                    // list.
                    for (Bundle bundle : list2) {
                        if (!bundle.publications.isEmpty()) {
                            hasStatuses = true;
                            break;
                        }
                    }
                }
                if (!hasStatuses) {
                    loadBundleStatuses(service, list);
                }
            }
        }
    }
}
