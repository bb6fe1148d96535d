/*
 * Factory whose kind picks which of three objects get() builds from the held module and the value
 * provided on each call: kind 0 a TrialEligibilityApi, kind 1 NotificationPermissions from a
 * Context, any other kind a PurchaseRemoteDataSource. The module is only cast and passed to
 * requireNonNull; only the provided value reaches the new object.
 */
package app.di7;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.api.TrialEligibilityApi;
import app.core.ServiceRepository;
import app.core.locator.FlagModule;
import app.modules.NotificationModule;
import app.notifications.NotificationPermissions;
import booksdata.PurchaseRemoteDataSource;

import java.util.Objects;

import tp.Intrinsics;

import un.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final int kind;
    public final Object module;
    public final Provider provider;

    public ServiceFactory(final Object o, final Provider provider, final int kind) {
        this.kind = kind;
        this.module = o;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 or 1 builds a PurchaseRemoteDataSource.
        switch (this.kind) {
            default: {
                final FlagModule flagModule = (FlagModule)this.module;
                final ServiceRepository serviceRepository = (ServiceRepository)this.provider.get();
                Objects.requireNonNull(flagModule);
                Intrinsics.f(serviceRepository, "serviceManager");
                // A new data source is made on every call and shares only the ServiceRepository
                // the provider returns.
                return new PurchaseRemoteDataSource(serviceRepository);
            }
            case 1: {
                final NotificationModule notificationModule = (NotificationModule)this.module;
                final Context context = (Context)this.provider.get();
                Objects.requireNonNull(notificationModule);
                Intrinsics.f(context, "context");
                return new NotificationPermissions(context);
            }
            case 0: {
                final AnalyticsTracker analyticsTracker = (AnalyticsTracker)this.module;
                final ServiceRepository serviceRepository2 = (ServiceRepository)this.provider.get();
                Objects.requireNonNull(analyticsTracker);
                Intrinsics.f(serviceRepository2, "serviceManager");
                // Kind 0 casts module to AnalyticsTracker, so a factory of this kind built with
                // any other module type fails with ClassCastException.
                return new TrialEligibilityApi(serviceRepository2);
            }
        }
    }
}
