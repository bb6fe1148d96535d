package request;

/** A request that succeeded: the data it answered. */
public final class Success {
    public final Object data;

    public Success(Object data) {
        this.data = data;
    }
}
