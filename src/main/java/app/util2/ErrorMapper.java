package app.util2;

import app.crashlytics.ErrorReporter;

import logging.Logger;

/**
 * The error reporter used until a crash reporter is set: it writes each throwable to the log.
 */
public final class ErrorMapper implements ErrorReporter {
    @Override
    public void report(Throwable e) {
        Logger.log(e);
    }
}
