package app.events;

/** The ids loaded for a request id. */
public final class IdsEvent {
    public final Object id;
    public final int[] ids;

    public IdsEvent(Object id, int[] ids) {
        this.id = id;
        this.ids = ids;
    }
}
