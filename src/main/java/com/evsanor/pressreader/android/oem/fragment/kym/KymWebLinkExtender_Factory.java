/*
 * Dagger-style factory for KymWebLinkExtender that holds three providers: a Context, a
 * ServiceAuthHelper and a ServiceRepository. get() reads one value from each provider and passes
 * them to newInstance, so each call builds a new extender instead of returning a cached one.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import app.auth2.ServiceAuthHelper;

import app.core.ServiceRepository;

import un.Factory;

import javax.inject.Provider;

public final class KymWebLinkExtender_Factory implements Factory<KymWebLinkExtender> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceAuthHelper> appTokenProvider;

  private final Provider<ServiceRepository> serviceManagerProvider;

  public KymWebLinkExtender_Factory(Provider<Context> contextProvider,
      Provider<ServiceAuthHelper> appTokenProvider,
      Provider<ServiceRepository> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appTokenProvider = appTokenProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public KymWebLinkExtender get() {
    // Values are read in constructor-argument order. Any sharing between extenders has to come
    // from the providers' own scoping.
    return newInstance(contextProvider.get(), appTokenProvider.get(), serviceManagerProvider.get());
  }

  public static KymWebLinkExtender_Factory create(Provider<Context> contextProvider,
      Provider<ServiceAuthHelper> appTokenProvider,
      Provider<ServiceRepository> serviceManagerProvider) {
    return new KymWebLinkExtender_Factory(contextProvider, appTokenProvider, serviceManagerProvider);
  }

  /**
   * Static entry point for callers that already hold all three dependencies and need no factory
   * instance.
   */
  public static KymWebLinkExtender newInstance(Context context, ServiceAuthHelper appToken,
      ServiceRepository serviceManager) {
    return new KymWebLinkExtender(context, appToken, serviceManager);
  }
}
