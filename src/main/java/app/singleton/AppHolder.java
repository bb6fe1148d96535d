package app.singleton;

import app.metrics.MetricsCache;

import compass.sdk.CompassSdk;

import kotlin.LazyKt;

import java.util.HashMap;

public final class AppHolder {
  public static final AppHolder instance = new AppHolder();
  public static final kotlin.Lazy lazyCache =
      LazyKt.lazy(InstanceFactory.INSTANCE);

  static {
    new HashMap<>();
  }

  /** Supplies the value behind {@link #lazyCache}. */
  public static final class InstanceFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final Object invoke() {
      // Read from CompassSdk.pingSender on each invoke; the cast throws ClassCastException unless the
      // provider holds a MetricsCache.
      return (MetricsCache) CompassSdk.pingSender.getValue();
    }

    public InstanceFactory() {
      super(0);
    }
  }
}
