package request;

/** The answer of a delivery-queue command: a SuccessResponse or an ErrorResponse. */
public final class DqResponse {
    public final Object response;

    public DqResponse(Object response) {
        this.response = response;
    }
}
