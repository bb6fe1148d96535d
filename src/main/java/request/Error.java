package request;

/** A request that failed, and why. */
public final class Error {
    public final Throwable error;

    public Error(Throwable error) {
        this.error = error;
    }
}
