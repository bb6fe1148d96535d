package app.metrics;

import gp.e_2;
import gp.h_2;
import gp.k_2;
import gp.m_2;

import java.util.HashMap;

import sp.p_2;

import tracking.TrackingConfig;

public final class MetricsCache {
    public final k_2 repository = (k_2) e_2.b(MetricsCacheInitializer.INSTANCE);
    /**
     * Starts empty for every instance. The field is public and non-final, so callers can replace
     * the whole map.
     */
    public HashMap<String, h_2<Integer, p_2<com.marfeel.compass.core.model.multimedia.a_2, sp.a_2<m_2>, m_2>>> entries = new HashMap();

    public MetricsCache(TrackingConfig config) {
    }

}
