/*
 * Factory with two branches chosen by switchId. Switch 0 wraps the Context from the dependency
 * provider in a new ContextHolder on each get, and any other value returns the
 * CrashlyticsErrorReporter the provider supplies. In both branches the module is cast to the type
 * that branch expects and must be non-null, otherwise get() throws.
 */
package app.core.locator;

import android.content.Context;

import d2.AppModule;

import javax.inject.Provider;

import tp.Intrinsics;

import un.Factory;

import app.crashlytics.CrashlyticsErrorReporter;

import app.core.ContextHolder;

import java.util.Objects;

public final class ContextSwitchingProvider implements Factory {
    public final int switchId;
    public final Object module;
    public final Provider dependencyProvider;

    public ContextSwitchingProvider(Object obj, Provider provider, int i) {
        this.switchId = i;
        this.module = obj;
        this.dependencyProvider = provider;
    }

    @Override
    public final Object get() {
        Context context;
        switch (this.switchId) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                context = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(context, "context");
                return new ContextHolder(context);
            // No new object is made here, so this branch returns exactly the instance the
            // dependency provider returns.
            default:
                ServiceModule serviceModule = (ServiceModule) this.module;
                CrashlyticsErrorReporter crashlyticsErrorReporter = (CrashlyticsErrorReporter) this.dependencyProvider.get();
                Objects.requireNonNull(serviceModule);
                Intrinsics.checkNotNullParameter(crashlyticsErrorReporter, "service");
                return crashlyticsErrorReporter;
        }
    }
}
