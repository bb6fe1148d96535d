/*
 * Builds the app's dependency-injection graph and runs start-up wiring, all inside the
 * constructor, from a Context and a ModuleList. It first creates the root ReadingComponent,
 * publishes it in z_2.l and injects the AppContainer; every child component built later reads
 * z_2.l back as its parent, so the root must come first. Between child builds it starts an
 * asynchronous config load, fills AppContainer fields, registers sign-in providers, seeds the
 * current service's subscription state and sets up a Piano ID client. Results land in static
 * holders and in cacheStore, which InitializerHolder reads through AppInitializer.instance.
 */
package app.di2;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import co.k_2$a;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender;

import launch.ContextInitializer;

import app.books.ServiceStateCache;
import app.books.SignInManager;

import io.piano.android.id.models.PianoIdApi;

import is.c0;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Objects;

import auth.DefaultAuthProvider;
import auth.FacebookAuthProvider;
import auth.GoogleAuthProvider;
import auth.LibraryAuthProvider;
import auth.TwitterAuthProvider;

import app.config.ConfigLoadTask;

import tp.d0_2;
import tp.i_2;

import bootstrap.ModuleList;

import feature.ModuleEntry;

import app.core.locator.AppComponent2;
import app.core.locator.AppComponent2Builder;
import app.core.locator.AppComponent2Holder;
import app.core.locator.ContextModule;
import app.core.locator.AppComponentImpl;
import app.core.locator.AppComponentImplBuilder;
import app.core.locator.AppContainer;
import app.core.locator.ComponentAccess;
import app.core.locator.ArticleViewInjector;
import app.core.locator.CoreModule;
import app.core.locator.FlagModule;
import app.core.locator.ReaderComponent;
import app.core.locator.ReaderComponentBuilder;
import app.core.locator.ReaderComponentImpl;

import app.core.AppStartup;
import app.core.SubscriptionState;
import app.core.Resource;
import app.core.ServiceRepository;

import deps.Dependency;

import common.CommonModule;

import storage.StorageModule;

import pool.PoolModule;

import platform.PlatformModule;

import sync.ConflictPolicy;
import sync.PolicyHandler;

import config.AppConfiguration;
import config.ConfigLoader;
import settings.UserSettings;

import library.LibraryComponent;
import library.LibraryComponentBuilder;
import library.LibraryComponentImpl;

import state.RuntimeState;

import device.DeviceInfo;

import app.auth2.ServiceAuthHelper;

import app.onboarding2.ServiceStatusProvider;

import app.ads.AdManager;

import setup.ConfigInitializer;

import app.bus.EventBus;

import app.events.ServiceChangedEvent;

import app.actions2.ActionConsumer;

import account.AccountComponent;
import account.AccountComponentBuilder;
import account.AccountComponentImpl;

import onboarding.OnboardingComponent;
import onboarding.OnboardingComponentBuilder;
import onboarding.OnboardingComponentImpl;

import downloads.DownloadsComponent;
import downloads.DownloadsComponentBuilder;
import downloads.DownloadsComponentImpl;

import cart.CartComponent;
import cart.CartComponentBuilder;
import cart.CartComponentImpl;

public final class AppInitializer {
    /**
     * Holds no state of its own; each call goes through AppInitializer.instance, so it is usable
     * before any initializer exists.
     */
    public static final InitializerHolder holder = new InitializerHolder();
    public static AppInitializer instance;
    /**
     * Assigned once, near the end of the constructor, after every other component is published and
     * just before the module routes are registered.
     */
    public final DaggerAppComponent cacheStore;

    /**
     * Every step runs on the calling thread except the config load, which goes to a scheduler.
     * Constructing a second initializer repeats the whole sequence and overwrites each static
     * holder, while the Piano client stays cached.
     */
    public AppInitializer(Context context, ModuleList boundModules) {
        final AppContainer appState = AppContainer.getInstance(context);
        new ContextInitializer(context);
        // Only contextModule and coreModule are set explicitly. Each other slot still null gets a
        // default instance below, so a module already on the builder is kept.
        AppComponentBuilder componentBuilder = new AppComponentBuilder();
        componentBuilder.contextModule = new ContextModule(context);
        Dependency firstDependency = new Dependency();
        Dependency secondDependency = new Dependency();
        // Two fresh Dependency objects go into CoreModule; nothing else in this constructor refers
        // to them.
        componentBuilder.coreModule = new CoreModule(firstDependency, secondDependency);
        if (componentBuilder.commonModule == null) {
            componentBuilder.commonModule = new CommonModule();
        }
        if (componentBuilder.storageModule == null) {
            componentBuilder.storageModule = new StorageModule();
        }
        if (componentBuilder.scopeModule == null) {
            componentBuilder.scopeModule = new d0_2();
        }
        c0.o(componentBuilder.coreModule, CoreModule.class);
        if (componentBuilder.bindingsModule == null) {
            componentBuilder.bindingsModule = new c0();
        }
        if (componentBuilder.poolModule == null) {
            componentBuilder.poolModule = new PoolModule(8);
        }
        if (componentBuilder.extraBindingsModule == null) {
            componentBuilder.extraBindingsModule = new c0();
        }
        ContextModule contextModule = componentBuilder.contextModule;
        CommonModule commonModule = componentBuilder.commonModule;
        StorageModule storageModule = componentBuilder.storageModule;
        d0_2 scopeModule = componentBuilder.scopeModule;
        CoreModule coreModule = componentBuilder.coreModule;
        c0 bindingsModule = componentBuilder.bindingsModule;
        PoolModule poolModule = componentBuilder.poolModule;
        c0 extraBindingsModule = componentBuilder.extraBindingsModule;
        // The modules are read back into locals and passed to the root component in this fixed
        // order.
        final ReadingComponent readingComponent = new ReadingComponent(contextModule, commonModule, storageModule,
                scopeModule, coreModule, bindingsModule, poolModule, extraBindingsModule);

        // Must happen before any child component is built: each later builder reads z_2.l as its
        // parent, and Objects.requireNonNull throws NullPointerException if it is still null.
        z_2.l = readingComponent;
        i_2.e(appState, "this");
        // Runs before anything below reads appState's members.
        readingComponent.inject(appState);
        ConflictPolicy mergePolicy;
        // Holding appState's monitor makes the pendingTasks add and the onAppStart call one step
        // for any other code that locks appState. mergePolicy stays set so the later
        // ServiceStatusProvider add can reuse it.
        synchronized (appState) {
            ArrayList list = appState.pendingTasks;
            mergePolicy = ConflictPolicy.Merge;
            list.add(new PolicyHandler(mergePolicy));

            AppStartup.onAppStart(appState);
        }

        AppComponentImplBuilder implBuilder = new AppComponentImplBuilder();
        ArticleViewInjector implParent = z_2.l;
        Objects.requireNonNull(implParent);
        implBuilder.parent = implParent;
        if (implBuilder.bindingsModule == null) {
            implBuilder.bindingsModule = new c0();
        }
        c0 implBindingsModule = implBuilder.bindingsModule;
        // Kept on c0.p1 and read back near the end, cast to AppComponentImpl, for
        // ComponentAccess.Locator.
        c0.p1 = new AppComponentImpl(implBindingsModule, implParent);

        ConfigLoader configLoader = appState.configLoader.get();
        final ConfigLoadTask configLoadTask = new ConfigLoadTask(configLoader, 9);
        // The load runs on the repository's scheduler, so the constructor goes on without waiting.
        // Any Exception from call() is caught and passed to mu.a_2.a instead of leaving the task.
        configLoader.repository.scheduler.execute(() -> {
            try {
                configLoadTask.call();
            } catch (Exception e) {
                mu.a_2.a(e);
            }
        });

        // Each child component from here on follows one pattern: a new builder takes z_2.l as
        // parent, null module slots get defaults, and the built implementation is published on a
        // static holder for later lookup.
        LibraryComponentBuilder libraryBuilder = new LibraryComponentBuilder();
        ArticleViewInjector libraryParent = z_2.l;
        Objects.requireNonNull(libraryParent);
        libraryBuilder.parent = libraryParent;
        if (libraryBuilder.commonModule == null) {
            libraryBuilder.commonModule = new CommonModule();
        }
        CommonModule libraryCommonModule = libraryBuilder.commonModule;
        LibraryComponent.Companion.instance = new LibraryComponentImpl(libraryCommonModule, libraryParent);

        appState.runtimeState = new RuntimeState();
        appState.deviceInfo = new DeviceInfo(context);
        // Without the kym flag nothing is assigned, so appState.linkExtender keeps whatever value
        // it already had.
        if (appState.getConfig().kym.enabled) {
            Object companion = ServiceAuthHelper.Companion;
            ServiceRepository authServiceRepository = appState.getServiceRepository();
            i_2.e(authServiceRepository, "serviceManager");
            // The helper and the extender each get the ServiceRepository returned by
            // appState.getServiceRepository().
            ServiceAuthHelper s = new ServiceAuthHelper(authServiceRepository);
            ServiceRepository linkServiceRepository = appState.getServiceRepository();
            i_2.e(linkServiceRepository, "serviceManager");
            appState.linkExtender = new KymWebLinkExtender(context, s, linkServiceRepository);
        }

        // Reuses the Merge policy from the PolicyHandler, but this task is added after
        // AppStartup.onAppStart has already run and outside the synchronized block.
        appState.pendingTasks.add(new ServiceStatusProvider(mergePolicy));

        a3.d_2.V(g9.a_2.m0());

        AppConfiguration appConfig = appState.getConfig();
        i_2.e(appConfig, "appConfiguration");
        ServiceRepository adServiceRepository = appState.getServiceRepository();
        i_2.e(adServiceRepository, "serviceManager");
        appState.adManager = new AdManager(context, appConfig, adServiceRepository);
        ConfigInitializer.init(appState.settings);

        // An ActionConsumer bound to appState receives every ServiceChangedEvent on the
        // main-thread bus. The value returned by k is not kept, so nothing here can cancel the
        // subscription.
        EventBus.mainThread.observe(ServiceChangedEvent.class)
                .k(new ActionConsumer(appState, 0));

        SignInManager signInManager = appState.getSignInManager();
        // 0 means Google Play services are available on this device
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            signInManager.register(new GoogleAuthProvider());
        }

        // Facebook and Twitter sign-in depend only on a non-empty app id string resource; an empty
        // id skips that provider.
        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            signInManager.register(new FacebookAuthProvider());
        }

        if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
            signInManager.register(new TwitterAuthProvider(context));
        }

        // The library and default providers are always registered, and last. The final order is
        // Google, Facebook, Twitter (each only when enabled), library, default.
        signInManager.register(new LibraryAuthProvider(context));
        signInManager.register(new DefaultAuthProvider());

        ServiceStateCache serviceStates = appState.serviceStates;
        Service service = serviceStates.services.getCurrentService();
        // With no current service nothing is seeded. A known subscription is published straight
        // into the service's state as a Resource.Success with false as its second argument; a null
        // one triggers refresh instead.
        if (service != null) {
            SubscriptionState subscription = service.subscriptionState;
            if (subscription != null) {
                serviceStates.stateOf(service).c(new Resource.Success<>(subscription, false));
            } else {
                serviceStates.refresh(service);
            }
        }

        final UserSettings userSettings = appState.getUserSettings();
        boolean onboardingEnabled = appState.getConfig().onboardingExperiment.enabled;
        // Written on every start, so the stored flag always matches the current configuration.
        userSettings.prefs.edit().putBoolean("show_onboarding_experiment_state", onboardingEnabled).apply();

        appState.getUserSettings().applyDefaults();

        // The Piano settings are read through AppContainer.getCurrent() rather than appState.
        // Setup runs only when both the endpoint and the site id are non-empty.
        String endpoint = AppContainer.getCurrent().getConfig().piano.endpoint;
        String siteId = AppContainer.getCurrent().getConfig().piano.siteId;
        if (endpoint.length() > 0 && siteId.length() > 0) {
            // The Piano ID client is created once and then reused
            co.d_2 pianoClient = co.b_2.a;
            if (pianoClient == null) {
                okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
                okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
                // Level.NONE keeps the interceptor in the chain but makes it log nothing.
                loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
                clientBuilder.addInterceptor(loggingInterceptor);
                okhttp3.OkHttpClient httpClient = clientBuilder.build();

                com.squareup.moshi.Moshi.Builder pianoNetBuilder = new com.squareup.moshi.Moshi.Builder();
                pianoNetBuilder.add(k_2$a.a);
                com.squareup.moshi.Moshi pianoNet = pianoNetBuilder.build();

                Retrofit.Builder apiBuilder = new Retrofit.Builder();
                apiBuilder.client(httpClient);
                // Retrofit requires a base URL whose path ends with a slash, so the configured
                // endpoint must end in one or this call throws IllegalArgumentException.
                apiBuilder.baseUrl(endpoint);
                retrofit2.converter.moshi.MoshiConverterFactory converterFactory = retrofit2.converter.moshi.MoshiConverterFactory.create(pianoNet);
                apiBuilder.addConverterFactory(converterFactory);
                // One Moshi instance serves both the Retrofit converter and the Piano client
                // itself.
                PianoIdApi api = apiBuilder.build().create(PianoIdApi.class);

                pianoClient = new co.d_2(api, pianoNet, siteId);
                // Cached on co.b_2.a: later runs reuse this client with its original endpoint and
                // site id, even if the configuration has changed since.
                co.b_2.a = pianoClient;
            }
            // These two calls run on every pass, whether the client was just built or reused.
            pianoClient.c(new eo.a_2());
            pianoClient.c(new do_.a_2());
        }

        AccountComponentBuilder accountBuilder = new AccountComponentBuilder();
        ArticleViewInjector accountParent = z_2.l;
        Objects.requireNonNull(accountParent);
        accountBuilder.parent = accountParent;
        AccountComponent.Companion.instance = new AccountComponentImpl(accountParent);

        ReaderComponentBuilder readerBuilder = new ReaderComponentBuilder();
        ArticleViewInjector readerParent = z_2.l;
        Objects.requireNonNull(readerParent);
        readerBuilder.parent = readerParent;
        if (readerBuilder.commonModule == null) {
            readerBuilder.commonModule = new CommonModule();
        }
        if (readerBuilder.platformModule == null) {
            readerBuilder.platformModule = new PlatformModule();
        }
        CommonModule readerCommonModule = readerBuilder.commonModule;
        PlatformModule readerPlatformModule = readerBuilder.platformModule;
        ReaderComponent.Companion.instance = new ReaderComponentImpl(readerCommonModule, readerPlatformModule, readerParent);

        OnboardingComponentBuilder onboardingBuilder = new OnboardingComponentBuilder();
        ArticleViewInjector onboardingParent = z_2.l;
        Objects.requireNonNull(onboardingParent);
        onboardingBuilder.parent = onboardingParent;
        z_2 lifecycleModule = z_2.INSTANCE;
        if (onboardingBuilder.platformModule == null) {
            onboardingBuilder.platformModule = new PlatformModule();
        }
        if (onboardingBuilder.commonModule == null) {
            onboardingBuilder.commonModule = new CommonModule();
        }
        PlatformModule onboardingPlatformModule = onboardingBuilder.platformModule;
        CommonModule onboardingCommonModule = onboardingBuilder.commonModule;
        OnboardingComponent.Companion.instance = new OnboardingComponentImpl(lifecycleModule, onboardingPlatformModule,
                onboardingCommonModule, onboardingParent);

        DownloadsComponentBuilder downloadsBuilder = new DownloadsComponentBuilder();
        ArticleViewInjector downloadsParent = z_2.l;
        Objects.requireNonNull(downloadsParent);
        downloadsBuilder.parent = downloadsParent;
        DownloadsComponent.Companion.instance = new DownloadsComponentImpl(downloadsParent);

        CartComponentBuilder cartBuilder = new CartComponentBuilder();
        ArticleViewInjector cartParent = z_2.l;
        Objects.requireNonNull(cartParent);
        cartBuilder.parent = cartParent;
        CartComponent.Companion.instance = new CartComponentImpl(cartParent);

        AppComponent2Builder secondaryBuilder = new AppComponent2Builder();
        ArticleViewInjector secondaryParent = z_2.l;
        Objects.requireNonNull(secondaryParent);
        secondaryBuilder.parent = secondaryParent;
        FlagModule flagModule = new FlagModule(false);
        if (secondaryBuilder.commonModule == null) {
            secondaryBuilder.commonModule = new CommonModule();
        }
        if (secondaryBuilder.extraCommonModule == null) {
            secondaryBuilder.extraCommonModule = new CommonModule();
        }
        if (secondaryBuilder.scopeModule == null) {
            secondaryBuilder.scopeModule = new d0_2();
        }
        CommonModule secondaryCommonModule = secondaryBuilder.commonModule;
        CommonModule secondaryExtraCommonModule = secondaryBuilder.extraCommonModule;
        d0_2 secondaryScopeModule = secondaryBuilder.scopeModule;
        AppComponent2Holder.Companion.instance = new AppComponent2(flagModule, secondaryCommonModule,
                secondaryExtraCommonModule, secondaryScopeModule, secondaryParent);
        // c0.p1 still holds the AppComponentImpl built near the start; the Locator gets it only
        // now, after all child components exist.
        ComponentAccess.Locator.instance = (AppComponentImpl) c0.p1;
        // The screens' view-model components, each read back through its holder
        componentgraph.ComponentAccessor.Holder.instance = new componentgraph.AppComponent(readingComponent);
        // These view-model components take readingComponent directly rather than reading z_2.l.
        app.di.ComponentProvider.ComponentProviderHolder.component = new app.di.AppComponent(readingComponent);
        app.di3.Defaults.Holder.component = new app.di3.AppComponent(new utils.ContextUtils(), readingComponent);
        app.di5.ComponentAccess.Holder.instance = new app.di5.AppComponent(readingComponent);

        // The graph is kept only on this instance as cacheStore. InitializerHolder reaches it
        // through AppInitializer.instance, which App sets to this initializer once it is built.
        DependencyGraphBuilder graphBuilder = new DependencyGraphBuilder();
        ArticleViewInjector graphParent = z_2.l;
        Objects.requireNonNull(graphParent);
        graphBuilder.parent = graphParent;
        if (graphBuilder.commonModule == null) {
            graphBuilder.commonModule = new CommonModule();
        }
        if (graphBuilder.storageModule == null) {
            graphBuilder.storageModule = new StorageModule();
        }
        CommonModule graphCommonModule = graphBuilder.commonModule;
        StorageModule graphStorageModule = graphBuilder.storageModule;
        this.cacheStore = new DaggerAppComponent(graphCommonModule, graphStorageModule, graphParent);

        // Runs last, once every component is published. Each ModuleEntry's binding is registered
        // on appState.routes in list order; an empty list registers nothing.
        for (ModuleEntry item : boundModules.modules) {
            appState.routes.register(item.getBinding());
        }
    }

    /**
     * Returns null until AppInitializer.instance has been assigned.
     */
    public static final class InitializerHolder {
        /**
         * Reads the static field once into a local, so the null check and the cacheStore read see
         * the same reference.
         */
        public final DependencyGraph getCacheStore() {
            AppInitializer instance = AppInitializer.instance;
            return instance != null ? instance.cacheStore : null;
        }
    }
}
