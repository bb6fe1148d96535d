package responses;

/** A command the server refused or that could not be sent; error tells why. */
public final class ErrorResponse {
    public final Throwable error;

    public ErrorResponse(Throwable error) {
        this.error = error;
    }
}
