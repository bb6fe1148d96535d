package app.singleton;

import app.metrics.MetricsCache;

import app.provider.MetricsProvider;

import gp.e_2;

import java.util.HashMap;

public final class AppHolder {
  public static final AppHolder instance = new AppHolder();
  public static final gp.k_2 lazyCache =
      (gp.k_2) e_2.b(InstanceFactory.INSTANCE);

  static {
    new HashMap<>();
  }

  /** Supplies the value behind {@link #lazyCache}. */
  public static final class InstanceFactory extends tp.k_2 implements sp.a_2 {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final Object invoke() {
      // Read from MetricsProvider on each invoke; the cast throws ClassCastException unless the
      // provider holds a MetricsCache.
      return (MetricsCache) MetricsProvider.metricsCache.getValue();
    }

    public InstanceFactory() {
      super(0);
    }
  }
}
