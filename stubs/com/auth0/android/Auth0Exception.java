// Stand-in for the Auth0 Android SDK (not served here in a form the app can call: it uses the members of an
// older, minified build). Sign-in with Auth0 is a plain stand-in: the browser sign-in never completes here.
// An Auth0 failure.
package com.auth0.android;

public class Auth0Exception extends RuntimeException {
    public Auth0Exception(String message) {
        super(message);
    }
}
