package functionutil;

import logging.Logger;

/** Callbacks used where a caller has none of its own. */
public final class FunctionDefaults {

    /** Logs the error and goes on. */
    public static final ErrorCallback ON_ERROR = new ErrorCallback();

    private FunctionDefaults() {
    }

    public static final class ErrorCallback implements io.reactivex.functions.Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            Logger.log(error);
        }
    }
}
