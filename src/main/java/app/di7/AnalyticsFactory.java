/*
 * Injection factory whose kind, fixed at construction, picks which of four objects get() builds
 * from the held module and the value the provider returns on that call. Kind 0 creates a
 * PageViewAnalyticsService from the client's Retrofit, kind 1 a BillingService from a Context,
 * kind 2 a BooksRemoteDataSource, and any other kind a one-element tracker set. Each get() call
 * builds a new object. The module and provider must have the types the chosen branch casts them
 * to, or a ClassCastException follows.
 */
package app.di7;

import android.content.Context;

import app.billing.BillingService;
import utils.ContextUtils;
import app.core.ServiceRepository;
import app.core.locator.ContextModule;
import app.core.locator.FlagModule;
import app.navigation.ServiceFilter;
import app.network.OnlineServiceClient;
import is.c0;
import booksdata.BooksRemoteDataSource;

import com.evsanor.pressreader.android.core.net.api.PageViewAnalyticsService;

import retrofit2.Retrofit;

import java.util.HashSet;
import java.util.Objects;

import javax.inject.Provider;

import tp.Intrinsics;

import un.Factory;

public final class AnalyticsFactory implements Factory {
    /**
     * Picks the branch in get(); the meaning of module and provider depends on it.
     */
    public final int kind;
    public final Object module;
    public final Provider provider;

    public AnalyticsFactory(final Object o, final Provider provider, final int kind) {
        this.kind = kind;
        this.module = o;
        this.provider = provider;
    }

    /**
     * Always passes kind 1, so get() on the result builds a BillingService from the Context the
     * provider returns.
     */
    public static AnalyticsFactory create(final ContextUtils contextUtils, final Provider provider) {
        return new AnalyticsFactory(contextUtils, provider, 1);
    }

    @Override
    public final Object get() {
        // Only 0, 1 and 2 have their own cases. Every other kind falls to default, which casts
        // module to ContextModule and builds the tracker set.
        switch (this.kind) {
            default: {
                final ContextModule appComponent3 = (ContextModule)this.module;
                final ServiceFilter serviceFilter = (ServiceFilter)this.provider.get();
                Objects.requireNonNull(appComponent3);
                Intrinsics.f(serviceFilter, "tracker");
                // Wraps the single tracker in a fresh mutable HashSet, so each get() yields its
                // own set of one element.
                return new HashSet<>(ContextUtils.listOf(serviceFilter));
            }
            case 2: {
                final FlagModule flagModule = (FlagModule)this.module;
                final ServiceRepository serviceRepository = (ServiceRepository)this.provider.get();
                Objects.requireNonNull(flagModule);
                Intrinsics.f(serviceRepository, "serviceManager");
                return new BooksRemoteDataSource(serviceRepository);
            }
            case 1: {
                final ContextUtils contextUtils = (ContextUtils)this.module;
                final Context context = (Context)this.provider.get();
                Objects.requireNonNull(contextUtils);
                Intrinsics.f(context, "context");
                final o3.b_2.a_2 config = new o3.b_2.a_2(context);
                config.a = true;
                return new BillingService(config);
            }
            case 0: {
                final c0 api = (c0)this.module;
                final OnlineServiceClient onlineServiceClient = (OnlineServiceClient)this.provider.get();
                Objects.requireNonNull(api);
                Intrinsics.f(onlineServiceClient, "provider");
                final Retrofit retrofit = onlineServiceClient.retrofit;
                // With no Retrofit instance on the client, the branch ends in throw null, which
                // raises NullPointerException if the call before it returns, so no service is
                // created.
                if (retrofit == null) {
                    Intrinsics.o("retrofit");
                    throw null;
                }
                final PageViewAnalyticsService pageViewAnalyticsService = retrofit.create(PageViewAnalyticsService.class);
                // retrofit.create builds an implementation of the PageViewAnalyticsService
                // interface; this check stops a null from being handed to the injector and reports
                // the given message.
                Objects.requireNonNull(pageViewAnalyticsService, "Cannot return null from a non-@Nullable @Provides method");
                return pageViewAnalyticsService;
            }
        }
    }
}
