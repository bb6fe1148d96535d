/*
 * Caches the tracking config in memory and in SharedPreferences and fetches a new one when the
 * cached copy is too old. The constructor restores the stored JSON and copies its threshold into
 * the app configuration. loadConfig either returns the cached config or runs ConfigLoadTask kind 0
 * and chains CallbackDispatcher2 on this repository and CallbackDispatcher on the previous cached
 * value. endpoint builds on loadConfig, so it follows the same freshness rule.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.CallbackDispatcher;

import app.dispatch.CallbackDispatcher2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cp.a_2;

import go.u_2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import network.NetworkMonitor;

import config.AppConfiguration;

public final class KymAnalyticsConfigRepository {
    public KymAnalyticsConfig cachedConfig;
    public final long cacheTtlMillis;
    public final Gson gson;
    public final SharedPreferences preferences;
    public final NetworkMonitor service;
    public final AppConfiguration settings;

    public KymAnalyticsConfigRepository(Context context, NetworkMonitor networkMonitor, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.service = networkMonitor;
        this.settings = appConfiguration;
        // 1800000 ms is 30 minutes, the maximum age at which the cached config is served without a
        // fetch.
        this.cacheTtlMillis = 1800000L;
        SharedPreferences sharedPreferences = context.getSharedPreferences("KymAnalyticsConfig", Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
        Gson create = new GsonBuilder().create();
        Intrinsics.checkNotNullExpressionValue(create, "GsonBuilder().create()");
        this.gson = create;
        // A parse failure is logged, and cachedConfig stays null, so the first loadConfig call
        // fetches.
        if (sharedPreferences.contains("config")) {
            try {
                String string = sharedPreferences.getString("config", null);
                if (string != null) {
                    KymAnalyticsConfig kymAnalyticsConfig = create.fromJson(string, KymAnalyticsConfig.class);
                    if (kymAnalyticsConfig != null) {
                        // The stored threshold reaches the app configuration at startup, before
                        // any fetch completes.
                        appConfiguration.tracking.readTrackThreshold = kymAnalyticsConfig.readTrackThreshold;
                    }
                    // When fromJson yields null, cachedConfig is set to null and the threshold is
                    // left unchanged.
                    this.cachedConfig = kymAnalyticsConfig;
                }
            } catch (Exception e) {
                mu.a_2.a_3 logger = mu.a_2.a;
                logger.o("KymAnalyticsConfigRepository");
                logger.d(e);
            }
        }
    }

    public final u_2<KymAnalyticsConfig> loadConfig() {
        KymAnalyticsConfig kymAnalyticsConfig = this.cachedConfig;
        // The age check is strict. A config loaded now minus 1,000,000 ms is served from cache,
        // while one exactly 1,800,000 ms old is fetched again.
        if (kymAnalyticsConfig != null && kymAnalyticsConfig.loadedAt > System.currentTimeMillis() - this.cacheTtlMillis) {
            return u_2.s(kymAnalyticsConfig);
        }
        NetworkMonitor networkMonitor = this.service;
        Objects.requireNonNull(networkMonitor);
        // The old cached value, which may be null, is passed to CallbackDispatcher together with
        // the fetch chain.
        return u_2.r(new ConfigLoadTask(networkMonitor, 0)).D(a_2.c).t(new CallbackDispatcher2(this, 1)).w(new CallbackDispatcher(kymAnalyticsConfig, 0));
    }

    /** The address the tracking data goes to, from the (cached or fetched) tracking config. */
    public final u_2<String> endpoint() {
        return loadConfig().t((io.reactivex.functions.Function<KymAnalyticsConfig, String>) config -> config.trackingUrl);
    }
}
