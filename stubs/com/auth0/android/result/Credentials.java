// Stand-in for the Auth0 Android SDK (not served here in a form the app can call: it uses the members of an
// older, minified build). Sign-in with Auth0 is a plain stand-in: the browser sign-in never completes here.
// The credentials of a sign-in: a() the access token. Only a test makes them.
package com.auth0.android.result;

public final class Credentials {
    private final String accessToken;

    public Credentials(String accessToken) {
        this.accessToken = accessToken;
    }

    public String a() {
        return accessToken;
    }
}
