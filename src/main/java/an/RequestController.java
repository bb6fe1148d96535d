package an;

/** Keeps the load of the data under id with params; request is the load in progress, replaced by each new one. */
public final class RequestController {
    public final String id;
    public final Object params;
    public Object request;

    public RequestController(String id, Object params) {
        this.id = id;
        this.params = params;
    }
}
