/*
 * A provider-backed factory whose index chooses which of five objects get() builds. Each get()
 * call asks both providers for their values and constructs a new instance from them. The
 * providers' values are cast to the types that index expects, so a mismatched provider fails with
 * ClassCastException only when get() runs. The static helpers cover indexes 0 to 2; indexes 3 and
 * 4 are reached only through the constructor.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;

import app.api.ConnectivityChecker;
import app.autotranslate.AutoTranslationViewModel;
import app.books.ServiceStateCache;
import app.bundles.SubscriptionManager;
import app.di4.AutoTranslationRepository;
import app.model.newspaper.CacheStorage;
import app.navigation.AnalyticsManager;
import config.AppConfiguration;
import app.ui.handlers.ServiceEventViewModel;

public final class ReachabilityFactory implements un.Factory {

    public final javax.inject.Provider firstArg;
    public final javax.inject.Provider secondArg;

    /**
     * Index 0 builds ServiceReachability, 1 CacheStorage, 2 SubscriptionManager and 3
     * ServiceEventViewModel; any other value, 4 included, builds AutoTranslationViewModel.
     */
    public final int index;

    public ReachabilityFactory(javax.inject.Provider firstArg, javax.inject.Provider secondArg, int index) {
        this.index=index;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * No instance is cached, so two calls build two objects, for example two ServiceReachability
     * instances, each with its own scheduler and subscriptions.
     */
    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                ConnectivityChecker reachability = (ConnectivityChecker) this.firstArg.get();
                ServiceRepository manager = (ServiceRepository) this.secondArg.get();
                return new ServiceReachability(reachability, manager);
            case 1:
                Context context = (Context) this.firstArg.get();
                Gson gson = (Gson) this.secondArg.get();
                return new CacheStorage(context, gson);
            case 2:
                Context appContext = (Context) this.firstArg.get();
                ServiceStateCache stateCache = (ServiceStateCache) this.secondArg.get();
                return new SubscriptionManager(appContext, stateCache);
            case 3:
                ServiceRepository manager2 = (ServiceRepository) this.firstArg.get();
                AppConfiguration configuration = (AppConfiguration) this.secondArg.get();
                return new ServiceEventViewModel(manager2, configuration);
            // Being the default, an index such as 7 also lands here rather than failing.
            default:
                AutoTranslationRepository repository = (AutoTranslationRepository) this.firstArg.get();
                AnalyticsManager analytics = (AnalyticsManager) this.secondArg.get();
                return new AutoTranslationViewModel(repository, analytics);
        }
    }

    /**
     * The helper names do not all match what they build; forNetworkChannel, for example, yields a
     * SubscriptionManager.
     */
    public static ReachabilityFactory forReachabilityService(javax.inject.Provider first, javax.inject.Provider second) {
        return new ReachabilityFactory(first, second, 0);
    }

    public static ReachabilityFactory forContextGson(javax.inject.Provider first, javax.inject.Provider second) {
        return new ReachabilityFactory(first, second, 1);
    }

    public static ReachabilityFactory forNetworkChannel(javax.inject.Provider first, javax.inject.Provider second) {
        return new ReachabilityFactory(first, second,2);
    }
}
