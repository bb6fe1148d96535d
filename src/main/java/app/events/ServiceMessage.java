package app.events;

/** A status report about an item: status code and error, if any. */
public final class ServiceMessage {
    public final Object item;
    public final int status;
    public final Throwable error;

    public ServiceMessage(Object item, int status, Throwable error) {
        this.item = item;
        this.status = status;
        this.error = error;
    }
}
