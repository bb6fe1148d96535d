/*
 * A Factory whose switchId, fixed at construction, selects what get() builds from the untyped
 * module and the one dependency provider. The module's runtime type must match the branch, or the
 * cast throws ClassCastException. Switch 0 picks an ad view builder from a CachePair, switch 1
 * builds a ResourceReader from a Context, and any other value builds a NewspaperDao from an
 * AppDataSource.
 */
package app.core.locator;

import android.content.Context;

import app.ads.AdvertisementViewBuilder;

import d2.AppModule;

import javax.inject.Provider;

import tp.Intrinsics;

import app.data.NewspaperDao;

import un.Factory;

import config.AppConfiguration;

import app.core.AppDataSource;
import app.core.ResourceReader;

import java.util.Objects;

public final class CacheSwitchingProvider implements Factory {
    public final int switchId;
    public final Object module;
    public final Provider dependencyProvider;

    /**
     * Chooses alternateCache when appConfiguration.flag.enabled is true and standardCache
     * otherwise. For example, a pair built as (a, b) yields b with the flag on and a with it off,
     * and a null choice throws NullPointerException.
     */
    public static AdvertisementViewBuilder provideCache(CachePair cachePair, AppConfiguration appConfiguration) {
        Objects.requireNonNull(cachePair);
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        AdvertisementViewBuilder advertisementViewBuilder = appConfiguration.flag.enabled ? cachePair.alternateCache : cachePair.standardCache;
        Objects.requireNonNull(advertisementViewBuilder, "Cannot return null from a non-@Nullable @Provides method");
        return advertisementViewBuilder;
    }

    public CacheSwitchingProvider(Object obj, Provider provider, int i) {
        this.switchId = i;
        this.module = obj;
        this.dependencyProvider = provider;
    }

    @Override
    public final Object get() {
        Context context;
        switch (this.switchId) {
            case 0:
                return provideCache((CachePair) this.module, (AppConfiguration) this.dependencyProvider.get());
            case 1:
                AppModule appModule = (AppModule) this.module;
                context = (Context) this.dependencyProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(context, "context");
                return new ResourceReader(context);
            // Every switchId other than 0 and 1, such as 2 or 7, lands here and builds a new
            // NewspaperDao on each call.
            default:
                FlagModule databaseModule = (FlagModule) this.module;
                AppDataSource appDataSource = (AppDataSource) this.dependencyProvider.get();
                Objects.requireNonNull(databaseModule);
                Intrinsics.checkNotNullParameter(appDataSource, "databaseHelper");
                return new NewspaperDao(appDataSource);
        }
    }
}
