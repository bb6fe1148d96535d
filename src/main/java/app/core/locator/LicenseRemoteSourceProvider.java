/*
 * Builds a new LicenseRemoteDataSource on each get() from the current ServiceRepository and
 * ReadingHistory. AppComponent2 supplies serviceManagerProvider and generalInfoProvider and wraps
 * the result in un.DoubleCheck.provider.
 */
package app.core.locator;

import java.util.Objects;

import app.core.ServiceRepository;

import booksdata.LicenseRemoteDataSource;

import config.ReadingHistory;

import tp.i_2;

public final class LicenseRemoteSourceProvider implements un.Factory<LicenseRemoteDataSource> {
  public final FlagModule flags;

  public final javax.inject.Provider<ServiceRepository> serviceManager;

  public final javax.inject.Provider<ReadingHistory> generalInfo;

  public LicenseRemoteSourceProvider(FlagModule flagModule, javax.inject.Provider<ServiceRepository> provider,
      javax.inject.Provider<ReadingHistory> provider2) {
    this.flags = flagModule;
    this.serviceManager = provider;
    this.generalInfo = provider2;
  }

  @Override
  public final LicenseRemoteDataSource get() {
    FlagModule flagModule = flags;
    ServiceRepository serviceRepository = serviceManager.get();
    ReadingHistory readingHistory = generalInfo.get();
    // Both providers are called before the flag module is null-checked, so a null flagModule is
    // caught only after both lookups.
    Objects.requireNonNull(flagModule);
    i_2.f(serviceRepository, "serviceManager");
    i_2.f(readingHistory, "generalInfo");
    LicenseRemoteDataSource licenseRemoteDataSource = new LicenseRemoteDataSource(serviceRepository, readingHistory);
    return licenseRemoteDataSource;
  }
}
