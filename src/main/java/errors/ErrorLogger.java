package errors;

import logging.Logger;

/** Logs errors that have no other handler. */
public final class ErrorLogger implements io.reactivex.functions.Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public void accept(Throwable error) {
        Logger.log(error);
    }
}
