package app.logging;

import logging.Logger;

/** Error consumers for background work that only needs its failures logged. */
public final class ErrorHandlers {
    public static final io.reactivex.functions.Consumer<Throwable> SYNC_ERROR = error -> {
        Logger.tag("Sync");
        Logger.error(error);
    };

    private ErrorHandlers() {
    }
}
