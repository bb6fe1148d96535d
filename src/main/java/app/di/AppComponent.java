/*
 * Builds, at construction, a map from view-model classes to the providers that create them, all
 * fed from one CoreComponent. Six small adapters each fetch one object from the CoreComponent and
 * refuse null. Four composite factories take several adapters each, and those four plus two shared
 * instances go into the map. ServiceFactory.ofMap turns the finished map into the ViewModelFactory
 * provider, which is passed through un.DoubleCheck.provider and kept in viewModelProvider. Every
 * field is set once here and holds the same adapters and factories the map is built from.
 */
package app.di;

import app.ads.AdvertisementViewBuilder;
import app.article.MainViewModel;
import app.article.MainViewModelFactory;
import app.articles.ArticlesViewModel;
import config.AppConfiguration;
import app.config.AppSettingsFactory;
import settings.UserSettings;
import app.core.ServiceRepository;
import app.core.locator.CoreComponent;
import app.core.locator.ViewModelFactory;
import app.books.ProviderFactory;
import app.flow.ArticlePreviewViewModel;
import app.homefeed.HomePresenter;
import app.navigation.AnalyticsManager;
import layout.ArticleLayoutManager;
import viewmodel.StateViewModel;
import app.state.StateViewModelFactory;
import app.viewmodel.PublicationViewModel;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import notifications.SettingsFactory;

import java.util.Objects;

public final class AppComponent implements ComponentProvider {
    public final CoreComponent component;
    /**
     * Field names do not follow the types they hold: sessionProvider holds the
     * DispatcherProviderFactory and dispatcherProvider holds the ContextProviderFactory.
     */
    public DispatcherProviderFactory sessionProvider;
    public NetworkProviderFactory networkProvider;
    public ProviderFactory interceptorFactory;
    public StoreProviderFactory storeProvider;
    public ContextProviderFactory dispatcherProvider;
    public SettingsFactory mapper;
    public ResourceProviderFactory resourceProvider;
    public AppSettingsFactory viewModelFactory;
    public SessionProviderFactory dataSourceProvider;
    public app.di4.ProviderFactory workerFactory;
    public un.MapProviderFactory providerMap;
    public un.Factory<ViewModelFactory> viewModelProvider;

    /**
     * Each adapter keeps no result; every get call asks the CoreComponent again, here through
     * getImageLoader.
     */
    public static final class DispatcherProviderFactory implements un.Factory {
        public final CoreComponent component;

        public DispatcherProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            ArticleLayoutManager contentLayoutManager = component.getImageLoader();
            // A null from the CoreComponent throws NullPointerException with this message at get
            // time, not later where the value is used. The same check guards every adapter.
            Objects.requireNonNull(contentLayoutManager, "Cannot return null from a non-@Nullable component method");
            return contentLayoutManager;
        }
    }

    public static final class NetworkProviderFactory implements un.Factory {
        public final CoreComponent component;

        public NetworkProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            AppConfiguration merlinUrlProvider = component.getAppConfiguration();
            Objects.requireNonNull(merlinUrlProvider, "Cannot return null from a non-@Nullable component method");
            return merlinUrlProvider;
        }
    }

    public static final class StoreProviderFactory implements un.Factory {
        public final CoreComponent component;

        public StoreProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            AnalyticsManager billingClient = component.getBillingClient();
            Objects.requireNonNull(billingClient, "Cannot return null from a non-@Nullable component method");
            return billingClient;
        }
    }

    public static final class ContextProviderFactory implements un.Factory {
        public final CoreComponent component;

        public ContextProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            AdvertisementViewBuilder cache = component.getCache();
            Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
            return cache;
        }
    }

    public static final class ResourceProviderFactory implements un.Factory {
        public final CoreComponent component;

        public ResourceProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            UserSettings appSettings = component.getAppSettings();
            Objects.requireNonNull(appSettings, "Cannot return null from a non-@Nullable component method");
            return appSettings;
        }
    }

    public static final class SessionProviderFactory implements un.Factory {
        public final CoreComponent component;

        public SessionProviderFactory(CoreComponent coreComponent) {
            component = coreComponent;
        }

        @Override
        public final Object get() {
            ServiceRepository componentRegistry = component.getComponentRegistry();
            Objects.requireNonNull(componentRegistry, "Cannot return null from a non-@Nullable component method");
            return componentRegistry;
        }
    }

    public AppComponent(CoreComponent coreComponent) {
        super();
        component = coreComponent;
        // The capacity of 6 matches the six put calls below.
        un.MapProviderFactory.Builder builder = new un.MapProviderFactory.Builder<>(6);
        DispatcherProviderFactory dispatcherProviderFactory = new DispatcherProviderFactory(coreComponent);
        sessionProvider = dispatcherProviderFactory;
        NetworkProviderFactory networkProviderFactory = new NetworkProviderFactory(coreComponent);
        networkProvider = networkProviderFactory;
        // Adapters must exist before the factories that take them, and the order of this
        // constructor keeps that.
        ProviderFactory providerFactory = new ProviderFactory(dispatcherProviderFactory, networkProviderFactory, 1);
        interceptorFactory = providerFactory;
        builder.put(ArticlePreviewViewModel.class, providerFactory);
        StoreProviderFactory storeProviderFactory = new StoreProviderFactory(coreComponent);
        storeProvider = storeProviderFactory;
        ContextProviderFactory contextProviderFactory = new ContextProviderFactory(coreComponent);
        dispatcherProvider = contextProviderFactory;
        // The store adapter is shared: this factory, AppSettingsFactory and
        // app.di4.ProviderFactory all take the same instance, and the context adapter also goes to
        // app.di4.ProviderFactory.
        SettingsFactory settingsFactory = new SettingsFactory(storeProviderFactory, contextProviderFactory, 1);
        mapper = settingsFactory;
        builder.put(PublicationViewModel.class, settingsFactory);
        ResourceProviderFactory resourceProviderFactory = new ResourceProviderFactory(coreComponent);
        resourceProvider = resourceProviderFactory;
        AppSettingsFactory appSettingsFactory = new AppSettingsFactory(networkProviderFactory, resourceProviderFactory, storeProviderFactory, 2);
        viewModelFactory = appSettingsFactory;
        builder.put(HomePresenter.class, appSettingsFactory);
        SessionProviderFactory sessionProviderFactory = new SessionProviderFactory(coreComponent);
        dataSourceProvider = sessionProviderFactory;
        app.di4.ProviderFactory providerFactory2 = new app.di4.ProviderFactory(networkProviderFactory, sessionProviderFactory, storeProviderFactory, contextProviderFactory, 2);
        workerFactory = providerFactory2;
        builder.put(ArticlesViewModel.class, providerFactory2);
        // These two entries use shared instances that do not depend on this CoreComponent.
        builder.put(MainViewModel.class, MainViewModelFactory.SingletonHolder.INSTANCE);
        builder.put(StateViewModel.class, StateViewModelFactory.InstanceHolder.instance);
        // The builder is not kept, so no entry can be added after this.
        un.MapProviderFactory viewModelProviders = builder.build();
        providerMap = viewModelProviders;
        viewModelProvider = un.DoubleCheck.provider(ServiceFactory.ofMap(viewModelProviders));
    }
}
