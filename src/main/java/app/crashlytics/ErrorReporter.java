/*
 * Receives throwables to report; CrashlyticsErrorReporter records them with Crashlytics.
 */
package app.crashlytics;

public interface ErrorReporter {
    void report(Throwable e);
}
