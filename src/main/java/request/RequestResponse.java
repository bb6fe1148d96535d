package request;

/** What a request came back with: its outcome is a Success or an Error. */
public final class RequestResponse {
    public final Object outcome;

    public RequestResponse(Object outcome) {
        this.outcome = outcome;
    }
}
