/*
 * Reports errors to the user through one shared instance. handle logs a Failure's throwable, then
 * shows a long toast with its message. When the message is null it shows the throwable's simple
 * class name instead; an IOException without a message, for example, shows "IOException". Any
 * other Error type is ignored.
 */
package errors;

import android.content.Context;
import android.widget.Toast;

import logging.Logger;

/** Shows the user what went wrong, in a short message. */
public final class ErrorHandler {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {
    }

    /** What went wrong. */
    public abstract static class Error {
        public static final class Failure extends Error {
            public final Throwable throwable;

            public Failure(Throwable throwable) {
                this.throwable = throwable;
            }
        }
    }

    public void handle(Context context, Error error) {
        if (error instanceof Error.Failure) {
            Throwable throwable = ((Error.Failure) error).throwable;
            Logger.log(throwable);
            String message = throwable.getMessage();
            Toast.makeText(context, message != null ? message : throwable.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
        }
    }
}
