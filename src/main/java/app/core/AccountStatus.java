package app.core;

/** A service account's status as the server reports it: plan, credits left and its message. */
public final class AccountStatus {
    public String serviceName;
    public String statusMessage;
    public int remainingCredits;
    public boolean trial;
    public boolean active;
    public boolean unlimited;

    public boolean isActive() {
        return active;
    }

    public boolean isUnlimited() {
        return unlimited;
    }
}
