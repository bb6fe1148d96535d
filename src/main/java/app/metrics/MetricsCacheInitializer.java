/*
 * Zero-argument function that builds a PingDataStore from CompassSdk's HTTP client, event queue
 * and storage; its shared INSTANCE is what MetricsCache passes to LazyKt.lazy.
 */
package app.metrics;

import compass.sdk.CompassSdk;

import analytics.ping.PingDataStore;

import kotlin.jvm.internal.Lambda;

public final class MetricsCacheInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final MetricsCacheInitializer INSTANCE = new MetricsCacheInitializer();

    public MetricsCacheInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        CompassSdk sdk = CompassSdk.INSTANCE;
        return new PingDataStore(sdk.getHttpClient(), sdk.getEventQueue(), sdk.getStorage());
    }
}
