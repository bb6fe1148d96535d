package events;

/** Posted when an item with the given cid fails; error says how. */
public final class ItemErrorEvent {
    public final String cid;
    public final Error error;

    public ItemErrorEvent(String cid, Error error) {
        this.cid = cid;
        this.error = error;
    }

    public static final class Error {
        public final Throwable cause;

        public Error(Throwable cause) {
            this.cause = cause;
        }
    }
}
