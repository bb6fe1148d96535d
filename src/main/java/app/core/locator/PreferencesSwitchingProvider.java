/*
 * Factory whose switchId picks between two products. Switch 0 hands the Context from the
 * dependency provider to the c0 module's provide method, and any other value returns the
 * process-wide ServiceMapper. That branch reads the server_path string and the private
 * SharedPreferences named by the configured database name. It then creates the shared instance
 * only if ServiceMapper.instance is still null.
 */
package app.core.locator;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.pacificmags.digital.diabeticliving.R;

import javax.inject.Provider;

import is.c0;

import mapping.ServiceMapper;

import tp.Intrinsics;

import un.Factory;

import config.AppConfiguration;

import java.util.Objects;

public final class PreferencesSwitchingProvider implements Factory {
    public final int switchId;
    public final Object module;
    public final Provider dependencyProvider;

    public PreferencesSwitchingProvider(Object obj, Provider provider, int i) {
        this.switchId = i;
        this.module = obj;
        this.dependencyProvider = provider;
    }

    @Override
    public final Object get() {
        String s;
        SharedPreferences sharedPreferences;
        ServiceMapper serviceMapper;
        switch (this.switchId) {
            case 0:
                c0 serviceFactory = (c0) this.module;
                Context context = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(serviceFactory);
                Intrinsics.checkNotNullParameter(context, "context");
                return serviceFactory.provide(context);
            default:
                ServiceModule serviceModule = (ServiceModule) this.module;
                Context context2 = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(serviceModule);
                Intrinsics.checkNotNullParameter(context2, "context");
                ServiceMapper.Companion companion = ServiceMapper.companion;
                // These reads happen on every call, even when the instance already exists. Only
                // the first call's path and preferences go into the ServiceMapper, and later
                // values are dropped.
                s = context2.getString(R.string.server_path);
                Intrinsics.checkNotNullExpressionValue(s, "context.getString(R.string.server_path)");
                sharedPreferences = context2.getSharedPreferences(AppConfiguration.databaseConfig.getDatabaseName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…guration.databaseName, 0)");
                // Lazily creates the shared instance under the companion's lock
                synchronized(companion) {
                    serviceMapper = ServiceMapper.instance;
                    // Because the null test runs inside the lock, two concurrent callers of this
                    // branch cannot both build a ServiceMapper; the second sees the first one's
                    // instance.
                    if (serviceMapper == null) {
                        serviceMapper = new ServiceMapper(s, sharedPreferences);
                        ServiceMapper.instance = serviceMapper;
                    }
                }
                return serviceMapper;
        }
    }
}
