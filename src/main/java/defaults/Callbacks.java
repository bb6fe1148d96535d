package defaults;

import logging.Logger;

/** Callbacks used where a caller has none of its own. */
public final class Callbacks {

    /** Logs the error and goes on. */
    public static final ErrorHandler ON_ERROR = new ErrorHandler();

    private Callbacks() {
    }

    public static final class ErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            Logger.log(error);
        }
    }
}
