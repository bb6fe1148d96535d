// Stand-in for the Auth0 Android SDK (not served here in a form the app can call: it uses the members of an
// older, minified build). Sign-in with Auth0 is a plain stand-in: the browser sign-in never completes here.
// A failed authentication: its code and description.
package com.auth0.android.authentication;

import com.auth0.android.Auth0Exception;

public class AuthenticationException extends Auth0Exception {
    public final String code;
    public final String description;

    public AuthenticationException(String code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }
}
