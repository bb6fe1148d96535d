package app.billing;

/** The store's answer to a billing call: a response code (0 is OK) and its message. */
public final class BillingStatus {
    public static final int OK = 0;

    public final int responseCode;
    public final String debugMessage;

    public BillingStatus(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
