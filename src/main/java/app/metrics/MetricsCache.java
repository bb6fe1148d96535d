/*
 * Holds a lazily built PingDataStore and a string-keyed map whose values are pairs of an Integer
 * and a two-argument callback.
 */
package app.metrics;

import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.Unit;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import analytics.ping.PingDataStore;

public final class MetricsCache {
    /**
     * Built by MetricsCacheInitializer on the first access of its value, then reused.
     */
    public final Lazy repository = LazyKt.lazy(MetricsCacheInitializer.INSTANCE);
    public HashMap<String, Pair<Integer, Function2<com.marfeel.compass.core.model.multimedia.a_2, kotlin.jvm.functions.Function0<Unit>, Unit>>> entries = new HashMap();

    public MetricsCache(PingDataStore config) {
    }

}
