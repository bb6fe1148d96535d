/*
 * Builds view-model providers on top of AppComponent2, and the AppComponent passed in supplies
 * their dependencies. Small nested Factory classes each forward one AppComponent getter and reject
 * null. The constructor wires them into switching and delegating factories and records seven
 * entries in a map keyed by view-model or state class. The forwarding providers cache nothing:
 * each get asks the component again, so the component must be usable whenever a provider is
 * invoked, not only at construction. The viewModelFactoryProvider field ends up holding the one
 * the superclass built.
 */
package app.core.locator;

import android.content.Context;

import app.ui.about.AboutViewModel;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import dd.DelegatingFactory;

import app.flow.ui.FlowController;
import app.flow.ui.FlowControllerFactory;

import app.comments.ui.CommentsViewModel;

import app.payment.IssueInfoState;
import app.payment.StateProvider;

import is.c0;

import app.reader.NewspaperPagesViewModel;

import devicemanagement.DeviceManagementViewModel;

import un.Factory;
import un.MapProviderFactory;

import config.AppConfiguration;
import config.ReadingHistory;

import notifications.SettingsFactory;

import app.core.ResourceReader;
import app.core.ServiceRepository;

import java.util.Objects;

public final class AppComponentImpl extends AppComponent2 implements LicenseViewModel {
    /**
     * The c0 module reaches only the DeviceManagementViewModel entry, as the module of a
     * ServiceSwitchingProvider with switchId 1, and the component feeds the other providers. Steps
     * run in dependency order: each forwarding provider is assigned before the factory that takes
     * it, because reading the field earlier would pass null into that factory.
     */
    public AppComponentImpl(c0 contextModule, AppComponent appComponent) {
        // The same component the screens reach through ComponentAccess, built with AppInitializer's modules
        super(new FlagModule(false), new common.CommonModule(), new common.CommonModule(), new tp.d0_2(), appComponent);
        this.cacheFactory = new ContextProvider(appComponent);
        // With switch 1, get() casts the c0 module, pulls a Context from cacheFactory and returns
        // a new DeviceManagementViewModel, so every call yields a fresh instance.
        this.radioFactory = new ServiceSwitchingProvider(contextModule, this.cacheFactory, 1);
        this.settingsFactory = new ServerPathProvider(appComponent);
        this.preferencesProvider = new DelegatingFactory(this.settingsFactory, 1);
        this.hotspotProvider = new SettingsProvider(appComponent);
        this.appConfigProvider = new AppConfigurationProvider(appComponent);
        // Receives two forwarding providers, one yielding ReadingHistory and one yielding
        // AppConfiguration.
        this.multiBindingProvider = new SettingsFactory(this.hotspotProvider, this.appConfigProvider, 2);
        this.componentProvider = new ComponentProvider(appComponent);
        this.serviceProvider = new DelegatingFactory(this.componentProvider, 4);
        // The 7 passed to the builder equals the number of put calls below. FlowController,
        // AccountViewModel and IssueInfoState map to shared holder instances rather than to
        // providers built here.
        MapProviderFactory.Builder mapProviderBuilder = new MapProviderFactory.Builder<>(7);
        mapProviderBuilder.put(DeviceManagementViewModel.class, radioFactory);
        mapProviderBuilder.put(FlowController.class, FlowControllerFactory.Holder.instance);
        mapProviderBuilder.put(NewspaperPagesViewModel.class, preferencesProvider);
        mapProviderBuilder.put(accountview.AccountViewModel.class, accountview.AccountViewModelFactory.InstanceHolder.INSTANCE);
        mapProviderBuilder.put(AboutViewModel.class, multiBindingProvider);
        mapProviderBuilder.put(IssueInfoState.class, StateProvider.SingletonHolder.INSTANCE);
        mapProviderBuilder.put(CommentsViewModel.class, serviceProvider);
        this.mapBuilder = mapProviderBuilder.build();
        // viewModelFactoryProvider is the component's, whose map holds these entries and the rest.
        this.viewModelFactoryProvider = super.viewModelFactoryProvider;
    }

    /**
     * Yields the component's Context and is the dependency of radioFactory.
     */
    public ContextProvider cacheFactory;
    public ServiceSwitchingProvider radioFactory;
    /**
     * Yields the component's ResourceReader, which preferencesProvider wraps.
     */
    public ServerPathProvider settingsFactory;
    public DelegatingFactory preferencesProvider;
    /**
     * Yields the component's ReadingHistory.
     */
    public SettingsProvider hotspotProvider;
    public AppConfigurationProvider appConfigProvider;
    public SettingsFactory multiBindingProvider;
    public ComponentProvider componentProvider;
    public DelegatingFactory serviceProvider;
    public MapProviderFactory mapBuilder;
    public Factory<ViewModelFactory> viewModelFactoryProvider;

    /**
     * The forwarding providers share one shape. Each stores the component and, on every get, calls
     * one getter, throws NullPointerException with the given message if it returned null, and
     * otherwise returns the result unchanged. This one forwards getComponentRegistry and feeds
     * serviceProvider.
     */
    public static final class ComponentProvider implements Factory {
        public ComponentProvider(AppComponent appComponent) {
            component = appComponent;
        }
        public final AppComponent component;

        @Override
        public final Object get() {
            ServiceRepository componentRegistry = component.getComponentRegistry();
            Objects.requireNonNull(componentRegistry, "Cannot return null from a non-@Nullable component method");
            return componentRegistry;
        }
    }

    /**
     * Forwards getAppConfiguration and is the second input of multiBindingProvider.
     */
    public static final class AppConfigurationProvider implements Factory {
        public AppConfigurationProvider(AppComponent appComponent) {
            component = appComponent;
        }
        public final AppComponent component;

        @Override
        public final Object get() {
            AppConfiguration appConfiguration = component.getAppConfiguration();
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }

    public static final class SettingsProvider implements Factory {
        public SettingsProvider(AppComponent appComponent) {
            component = appComponent;
        }
        public final AppComponent component;

        @Override
        public final Object get() {
            ReadingHistory databaseConfig = component.getDatabaseConfig();
            Objects.requireNonNull(databaseConfig, "Cannot return null from a non-@Nullable component method");
            return databaseConfig;
        }
    }

    public static final class ServerPathProvider implements Factory {
        public ServerPathProvider(AppComponent appComponent) {
            component = appComponent;
        }
        public final AppComponent component;

        @Override
        public final Object get() {
            ResourceReader contextHelper = component.getContextHelper();
            Objects.requireNonNull(contextHelper, "Cannot return null from a non-@Nullable component method");
            return contextHelper;
        }
    }

    /**
     * Forwards getContext; radioFactory's get() casts the result to Context.
     */
    public static final class ContextProvider implements Factory {
        public ContextProvider(AppComponent appComponent) {
            component = appComponent;
        }
        public final AppComponent component;

        @Override
        public final Object get() {
            Context context = component.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }
}
