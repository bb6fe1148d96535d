/*
 * Wires a set of providers from four inputs: a view-model owner, a ServicesModule, a ContextUtils
 * and an AppComponent. Each of the three nested providers reads one object from the AppComponent
 * on every get(). The constructor chains them. The context provider feeds a
 * ServiceSwitchingProvider, and that, with the repository provider and a NetworkModule, feeds a
 * ServiceModule. The ServiceModule goes into a class-keyed map that backs the issues provider. The
 * session and catalog providers feed the article provider.
 */
package app.di6;

import android.content.Context;

import androidx.lifecycle.z_2;

import app.browse.MediaBrowserViewModel;
import app.core.ServiceRepository;
import app.core.locator.AppComponent;
import app.core.locator.ArticleProvider;
import app.core.locator.ServiceSwitchingProvider;
import app.core.locator.ViewModelFactory;
import app.di4.ServiceModule;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import java.util.Objects;

import library.CatalogComponent;

import network.NetworkModule;

import reader.ArticleComponent;

import requests.ServiceClient;

import app.onboarding.ServicesModule;

import utils.ContextUtils;

public final class AppConfigComponent implements AppConfig {
      /**
       * All of these fields are public and not final, and they are set only in the constructor.
       */
      public ContextProvider contextFactory;
      public ServiceSwitchingProvider repositoryFactory;
      public ConfigProvider profileFactory;
      public NetworkModule networkFactory;
      public ServiceModule serviceFactory;
      public un.MapProviderFactory cacheFactory;
      public un.Factory<ViewModelFactory> issuesProvider;
      public SessionProvider sessionProvider;
      public un.Factory<CatalogComponent> catalogProvider;
      public un.Factory<ArticleComponent> articleProvider;

    public AppConfigComponent(
            final z_2 viewModelOwner,
            final ServicesModule appSettings,
            final ContextUtils host,
            final AppComponent sources) {
      // The fields are built in dependency order, and each later provider takes ones already
      // assigned. Moving a line above a field it reads would pass that field's default null
      // instead.
      this.contextFactory = new ContextProvider(sources);
      this.repositoryFactory = new ServiceSwitchingProvider(viewModelOwner, this.contextFactory, 4);
      this.profileFactory = new ConfigProvider(sources);
      this.networkFactory = new NetworkModule(viewModelOwner, 5);
      // The ServiceModule needs all three providers assigned just above it.
      this.serviceFactory = new ServiceModule(this.repositoryFactory, this.profileFactory, this.networkFactory, 1);

      // View models are looked up by class through this single-entry map
      un.MapProviderFactory.Builder builder = new un.MapProviderFactory.Builder<>(1);
      builder.put(MediaBrowserViewModel.class, serviceFactory);
      cacheFactory = builder.build();
      // The issues, catalog and article providers are wrapped with un.DoubleCheck.provider, while
      // the providers above are stored as built.
      this.issuesProvider = un.DoubleCheck.provider(ServiceFactory.ofMap(cacheFactory));

      this.sessionProvider = new SessionProvider(sources);
      this.catalogProvider = un.DoubleCheck.provider(new ServiceFactory(appSettings, 5));
      // This takes the wrapped catalogProvider, not a fresh ServiceFactory, so the article
      // provider reads through the same wrapper kept in this component.
      this.articleProvider = un.DoubleCheck.provider(new ArticleProvider(host, this.sessionProvider, this.catalogProvider, 1));
    }

    /**
     * Each get() calls getServiceBinder on the component again and returns the result without
     * keeping it. Objects.requireNonNull turns a null result into a NullPointerException carrying
     * the given message.
     */
    public static final class SessionProvider implements un.Factory<ServiceClient> {
        public final AppComponent component;

        public SessionProvider(final AppComponent component) {
            this.component = component;
        }

        @Override
        public ServiceClient get() {
            return Objects.requireNonNull(component.getServiceBinder(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This follows the same pattern as SessionProvider but reads getComponentRegistry, and it also
     * throws NullPointerException on null.
     */
    public static final class ConfigProvider implements un.Factory<ServiceRepository> {
        public final AppComponent component;

        public ConfigProvider(final AppComponent component) {
            this.component = component;
        }

        @Override
        public ServiceRepository get() {
            return Objects.requireNonNull(component.getComponentRegistry(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This follows the same pattern again and reads getContext on each get(). The constructor
     * hands it to ServiceSwitchingProvider.
     */
    public static final class ContextProvider implements un.Factory<Context> {
        public final AppComponent component;

        public ContextProvider(final AppComponent component) {
            this.component = component;
        }

        @Override
        public Context get() {
            return Objects.requireNonNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
