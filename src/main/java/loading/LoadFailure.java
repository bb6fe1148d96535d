package loading;

/** Why loading content failed, and whether trying again may help. */
public final class LoadFailure {

    public final Throwable error;
    public final boolean retryable;

    public LoadFailure(Throwable error, boolean retryable) {
        this.error = error;
        this.retryable = retryable;
    }
}
