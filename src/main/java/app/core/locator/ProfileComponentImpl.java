/*
 * Assembles session-level providers from a ContextUtils, a ServicesModule and the AppComponent.
 * The constructor builds them in dependency order: bindingProvider forwards getServiceBinder, and
 * dataProvider wraps a ServiceFactory over the ServicesModule. sessionProvider wraps an
 * InterestCellBinder that takes the context and both earlier providers, so those must be assigned
 * before it.
 */
package app.core.locator;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceFactory;

import app.onboarding.ServicesModule;

import newspapers.NewspaperRepository;

import mj.SessionProfile;

import requests.ServiceClient;

import un.Factory;
import un.DoubleCheck;

import java.util.Objects;

public final class ProfileComponentImpl implements IssueLayout {
  public final AppComponent component;

  public ProfileComponentImpl(utils.ContextUtils highContext, ServicesModule loginActivity,
      AppComponent appComponent) {
    this.component = appComponent;
    this.bindingProvider = new ServiceBindingProvider(appComponent);
    this.dataProvider = DoubleCheck.provider(new ServiceFactory(loginActivity, 5));
    this.sessionProvider = DoubleCheck.provider(new InterestCellBinder(highContext, bindingProvider, dataProvider, 1));
  }

  public ServiceBindingProvider bindingProvider;
  public Factory<NewspaperRepository> dataProvider;
  public Factory<SessionProfile> sessionProvider;

  public static final class ServiceBindingProvider implements Factory {
    public ServiceBindingProvider(AppComponent appComponent) {
      component = appComponent;
    }
    public final AppComponent component;

    /**
     * Asks the component for its ServiceClient on every call and throws NullPointerException with
     * the message below if it is null.
     */
    @Override
    public final Object get() {
      ServiceClient serviceBinder = component.getServiceBinder();
      Objects.requireNonNull(serviceBinder, "Cannot return null from a non-@Nullable component method");
      return serviceBinder;
    }
  }
}
