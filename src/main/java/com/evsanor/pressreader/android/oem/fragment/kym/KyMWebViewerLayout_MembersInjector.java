/*
 * Sets the advertisementFramework field of a KyMWebViewerLayout from a provider: injectMembers
 * takes one AdvertisementViewBuilder from the provider on each call and hands it to the static
 * setter, which callers can also use directly with a builder they already hold.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import app.ads.AdvertisementViewBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
  private final Provider<AdvertisementViewBuilder> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      Provider<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static MembersInjector<KyMWebViewerLayout> create(
      Provider<AdvertisementViewBuilder> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    // Calls get() on every injection, so whether layouts share a builder depends on how the
    // provider is scoped.
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementViewBuilder advertisementFramework) {
    // The assignment needs the target field to be visible from this package.
    instance.advertisementFramework = advertisementFramework;
  }
}
