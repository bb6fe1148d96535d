package app.logging;

import logging.Logger;

/** Error consumers for background work that only needs its failures logged. */
public final class ErrorHandlers {
    public static final jo.e_2<Throwable> SYNC_ERROR = error -> {
        Logger.tag("Sync");
        Logger.error(error);
    };

    private ErrorHandlers() {
    }
}
