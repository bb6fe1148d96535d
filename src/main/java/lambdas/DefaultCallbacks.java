package lambdas;

import logging.Logger;

/** Callbacks used where a caller has none of its own. */
public final class DefaultCallbacks {

    /** Logs the error and goes on. */
    public static final io.reactivex.functions.Consumer<Throwable> ON_ERROR = Logger::log;

    private DefaultCallbacks() {
    }
}
