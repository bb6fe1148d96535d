package com.evsanor.pressreader.android.core.auth;

/** Signing in to a service failed; the message says why. */
public class AuthorizationException extends Exception {
    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
