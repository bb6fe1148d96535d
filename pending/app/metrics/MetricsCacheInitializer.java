package app.metrics;

import compass.sdk.CompassSdk;

import analytics.ping.PingDataStore;

import tp.k_2;

public final class MetricsCacheInitializer extends k_2 implements sp.a_2 {
    public static final MetricsCacheInitializer INSTANCE = new MetricsCacheInitializer();

    public MetricsCacheInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        CompassSdk sdk = CompassSdk.INSTANCE;
        return new PingDataStore(sdk.getStorage(), sdk.getEventQueue(), sdk.getInstrumentation());
    }
}
