/*
 * Creates a router on each get() from a module and six providers. get() pulls one value from every
 * provider and bundles them into AppDependencies with a new FragmentFactory. It then returns a
 * ServiceAwareRouter when the configuration's kym flag is on, and an AppRouter otherwise.
 */
package app.di2;

import android.content.Context;

import java.util.Objects;

import app.navigation3.AppDependencies;
import app.navigation3.AppRouter;
import app.navigation3.FragmentFactory;
import app.navigation3.ServiceAwareRouter;

import app.auth2.ServiceAuthHelper;

import app.books.SignInManager;

import app.data.NewspaperDbAdapter;

import app.core.ServiceRepository;
import app.core.ServiceReachability;

import tp.d0_2;
import tp.i_2;

import config.AppConfiguration;

public final class ServiceFactoryProvider implements un.Factory {
    public final d0_2 module;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public final javax.inject.Provider<NewspaperDbAdapter> newspaperProvider;
    public final javax.inject.Provider<ServiceReachability> serviceReachabilityProvider;
    /**
     * Supplies the SignInManager that get() passes to the FragmentFactory.
     */
    public final javax.inject.Provider<SignInManager> clientConfigRepositoryProvider;

    public ServiceFactoryProvider(d0_2 module, javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<AppConfiguration> appConfigurationProvider, javax.inject.Provider<ServiceRepository> serviceManagerProvider,
            javax.inject.Provider<NewspaperDbAdapter> newspaperProvider, javax.inject.Provider<ServiceReachability> serviceReachabilityProvider,
            javax.inject.Provider<SignInManager> clientConfigRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.newspaperProvider = newspaperProvider;
        this.serviceReachabilityProvider = serviceReachabilityProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
    }

    @Override
    public final Object get() {
        d0_2 providerModule = module;
        Context context = this.contextProvider.get();
        AppConfiguration appConfiguration = appConfigurationProvider.get();
        ServiceRepository serviceManager = serviceManagerProvider.get();
        NewspaperDbAdapter newspaperDbAdapter = newspaperProvider.get();
        ServiceReachability serviceReachability = serviceReachabilityProvider.get();
        SignInManager clientConfigRepository = clientConfigRepositoryProvider.get();
        // Checked only after all six providers have already been called; a null module throws
        // NullPointerException here.
        Objects.requireNonNull(providerModule);
        i_2.f(context, "context");
        i_2.f(appConfiguration, "appConfiguration");
        i_2.f(serviceManager, "serviceManager");
        i_2.f(newspaperDbAdapter, "newspaperProvider");
        i_2.f(serviceReachability, "serviceReachability");
        i_2.f(clientConfigRepository, "clientConfigRepository");
        // The FragmentFactory gets the configuration and the SignInManager; the other four values
        // go straight into AppDependencies.
        AppDependencies dependencies = new AppDependencies(context, appConfiguration, serviceManager,
                newspaperDbAdapter, serviceReachability, new FragmentFactory(appConfiguration, clientConfigRepository));

        AppConfiguration appConfiguration2 = dependencies.appConfiguration;

        // With kym on, the router also gets a new ServiceAuthHelper built on the same
        // ServiceRepository and the bundle's provider field. With kym off, AppRouter receives
        // neither of these.
        return (appConfiguration2.kym.enabled) ? new ServiceAwareRouter(
                dependencies.context,
                appConfiguration2,
                new ServiceAuthHelper(dependencies.serviceManager),
                dependencies.provider,
                dependencies.serviceManager,
                dependencies.serviceReachability,
                dependencies.fragmentFactory) :
                new AppRouter(
                        dependencies.context,
                        appConfiguration2,
                        dependencies.serviceManager,
                        dependencies.serviceReachability,
                        dependencies.fragmentFactory);
    }
}
