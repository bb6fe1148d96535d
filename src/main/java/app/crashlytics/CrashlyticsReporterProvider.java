/*
 * Factory that returns a new CrashlyticsErrorReporter on each get; Holder.INSTANCE is a shared
 * instance of this factory.
 */
package app.crashlytics;

import un.Factory;

public final class CrashlyticsReporterProvider implements Factory {

    public static final class Holder {
        public static final CrashlyticsReporterProvider INSTANCE = new CrashlyticsReporterProvider();
    }

    @Override
    public final Object get() {
        return new CrashlyticsErrorReporter();
    }
}
