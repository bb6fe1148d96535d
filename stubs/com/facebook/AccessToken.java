// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). A user's access token; there is none unless a test sets one, and a refresh fails.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        callback.OnTokenRefreshFailed(new FacebookException("No token refresh in this build"));
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
