package app.result;

/**
 * The outcome of a step: a value, or the error that stopped it.
 */
public abstract class Result {
    private Result() {
    }

    public static final class Success extends Result {
        public final Object value;

        public Success(Object value) {
            this.value = value;
        }
    }

    public static final class Failure extends Result {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
