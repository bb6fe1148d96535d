package app.registration;

import un.Factory;

/**
 * Factory that returns a new PeriodConverter on every get() call.
 */
public final class PeriodConverterFactory implements Factory {

    public static final class InstanceHolder {
        public static final PeriodConverterFactory INSTANCE = new PeriodConverterFactory();
    }

    @Override
    public final Object get() {
        return new PeriodConverter();
    }
}
