/*
 * Reports a throwable to Crashlytics, looking up the component from ComponentRegistry on every
 * call instead of caching it.
 */
package app.crashlytics;

import components.ComponentRegistry;

import crashlytics.CrashlyticsComponent;

import java.util.Objects;

import tp.Intrinsics;

import logging.Logger;

public final class CrashlyticsErrorReporter implements ErrorReporter {

    @Override
    public final void report(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // A missing component, or a failure while recording, is caught and logged so that it does
        // not propagate to the code reporting the error.
        try {
            CrashlyticsComponent crashlytics = ComponentRegistry.getInstance().get(CrashlyticsComponent.class);
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            crashlytics.recordException(e);
        } catch (Throwable th) {
            Logger.instance.error(th);
        }
    }
}
