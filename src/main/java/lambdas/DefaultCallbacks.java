package lambdas;

import logging.Logger;

/** Callbacks used where a caller has none of its own. */
public final class DefaultCallbacks {

    /** Logs the error and goes on. */
    public static final jo.e_2<Throwable> ON_ERROR = Logger::log;

    private DefaultCallbacks() {
    }
}
