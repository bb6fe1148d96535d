package app.settings2;

public interface MirovikConsent {
    boolean isConsentRequired();

    boolean isEnabled();

    void resetMirovik();

    void setOptOut(boolean z);

    /**
     * Sends the requested mirovik status and returns the resulting enabled flag.
     */
    Object suspendCancellableCoroutine(boolean z);
}
