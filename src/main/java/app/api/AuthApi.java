package app.api;

/** Sign-in calls take LOCK, so one token request runs at a time. */
public final class AuthApi {
    public static final Object LOCK = new Object();

    private AuthApi() {
    }
}
